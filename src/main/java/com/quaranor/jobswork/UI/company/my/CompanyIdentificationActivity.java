/*
 * Runs the company qualification check: the user supplies a business licence photo and the front
 * and back of an ID card, then submits all three together. Each photo comes from a bottom popup
 * that offers camera or gallery. The field type records which of the three slots the next picker
 * result fills. Every picked image is sent on a worker thread to a remote OCR endpoint, and its
 * path is kept only if recognition accepts it. The upload on confirm needs all three accepted
 * paths; on success it either returns a result to the caller or opens PersonalMainActivity,
 * depending on the entry code read in initData.
 */
package com.quaranor.jobswork.UI.company.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.quaranor.jobswork.Model.BusinessIDResultModel;
import com.quaranor.jobswork.Model.IDCardResultModel;
import com.quaranor.jobswork.Model.ResponseInfoModel;
import com.quaranor.jobswork.PersonalMainActivity;
import com.quaranor.jobswork.R;
import com.quaranor.jobswork.UI.base.BaseActivity;
import com.quaranor.jobswork.Uitls.AuthService;
import com.quaranor.jobswork.Uitls.Base64Util;
import com.quaranor.jobswork.Uitls.FileUtil;
import com.quaranor.jobswork.Uitls.HttpUtil;
import com.quaranor.jobswork.Uitls.RealNameBottomPopupView;
import com.quaranor.jobswork.Uitls.UpdateFileUtils;
import com.quaranor.jobswork.Uitls.UserUtil;
import com.quaranor.jobswork.Uitls.gson.GsonImpl;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mehdi.sakout.fancybuttons.FancyButton;

/*
 *
 * app  公司认证
 *
 */

public class CompanyIdentificationActivity extends BaseActivity {
    /**
     * These view fields stay null until ButterKnife.bind in onCreate fills them from the inflated
     * layout; each id has to exist in activity_company_identification or the bind fails.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mRelative_identification)
    RelativeLayout mRelativeIdentification;
    @BindView(R.id.btn_confirm)
    FancyButton btnConfirm;
    @BindView(R.id.mImage_img)
    ImageView mImageImg;
    @BindView(R.id.mImage_add)
    ImageView mImageAdd;
    @BindView(R.id.mImage_front)
    ImageView mImageFront;
    @BindView(R.id.mImage_verso)
    ImageView mImageVerso;
    @BindView(R.id.btn_front)
    FancyButton btnFront;
    @BindView(R.id.btn_verso)
    FancyButton btnVerso;

    //营业执照地址
    private String url = "";
    //返回表示成功
    private int resultCode = 101;
    //跳转入口Code
    private int fromCode = 0;
    //公司名
    private String CompanyName = "";
    //法人
    private String LegalPerson = "";
    //选择器类型
    private int type = 0;
    //身份证正面图片
    private String FrontUrl = "";
    //身份证反面图片
    private String VersoUrl = "";
    //姓名
    private String RealName = "";
    //身份证号码
    private String IDNum = "";
    //住址
    private String HomeAddress = "";

    /**
     * The base class inflates this layout id, and the ButterKnife lookups in onCreate depend on
     * it.
     */
    @Override
    protected int bindLayout() {
        return R.layout.activity_company_identification;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle("资质认证");
        // The back button only calls finish and never calls setResult, so the caller gets
        // Android's default RESULT_CANCELED instead of the success code used after upload.
        topbar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_left_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initView() {
        ImmersionBar(R.color.toolbar_color);
    }

    @Override
    public void initData() {
        //得到基类Intent数据
        Bundle extras = getIntent().getExtras();
        // Without extras, or without a fromCode key, fromCode stays 0, and a successful upload
        // then finishes with a result instead of opening the main screen.
        if (extras != null) {
            //fromCode 代表进入页面入口
            fromCode = extras.getInt("fromCode", 0);
        }

    }

    @OnClick({R.id.mRelative_identification, R.id.btn_confirm, R.id.btn_front, R.id.btn_verso})
    public void onViewClicked(View view) {
        // Each click shows the popup for its slot and records in type which image the next picker
        // result belongs to.
        switch (view.getId()) {
            case R.id.mRelative_identification:
                // The popup is built on the first click and reused after that; setPopupView both
                // creates and shows it, so the first click still displays it.
                if (companyBottomPopupView != null) {
                    companyBottomPopupView.show();
                } else {
                    setPopupView();
                }
                // type can be set after show() because the picker only opens from the popup's
                // onDismiss callback, which comes later, by which time type holds the new value.
                type = 0;
                break;
            case R.id.btn_confirm:
                confimCommit();
                break;
            case R.id.btn_front:
                // Both ID card sides share this one popup instance, so type (1 front, 2 back) is
                // the only thing that tells the two results apart.
                if (reanNameBottomPopupView != null) {
                    reanNameBottomPopupView.show();
                } else {
                    setIDPopupView();
                }
                type = 1;
                break;
            case R.id.btn_verso:
                if (reanNameBottomPopupView != null) {
                    reanNameBottomPopupView.show();
                } else {
                    setIDPopupView();
                }
                type = 2;
                break;
        }
    }

    /**
     * 确认提交
     */
    private void confimCommit() {
        //提交营业执照
        if (url.isEmpty()) {
            // The checks run in a fixed order (licence, ID front, ID back), and only the first
            // missing image is reported; nothing is sent until all three paths are set.
            showError(this, "请选择企业营业执照照片");
        }
        //提交正面
        else if (FrontUrl.isEmpty()) {
            showError(this, "请选择认证人身份证正面照片");
        }
        //提交反面
        else if (VersoUrl.isEmpty()) {
            showError(this, "请选择认证人身份证反面照片");
        } else {
            // The top-level map carries the request id and credentials, and the company and person
            // details go nested under ComInfo; UserUtil.ToJsonString turns the whole map into one
            // JSON string for the upload.
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "com_apply_audit");
            map.put("UserId", UserUtil.GetUserId(this));
            map.put("token", UserUtil.GetToken(this));

            Map<String, Object> userInfoMap = new HashMap<>();
            // CompanyId is read from the integer stored under the key "CompanyId" by
            // UserUtil.getIntSP.
            userInfoMap.put("CompanyId", UserUtil.getIntSP(this, "CompanyId"));
            userInfoMap.put("CompanyName", CompanyName);
            userInfoMap.put("LegalPerson", LegalPerson);
            // RealName is the name read off the ID card front, next to its CardNum.
            userInfoMap.put("RealName", RealName);
            // IDNum comes from the ID card front scan; it is set together with FrontUrl, so the
            // front check above also stands for it.
            userInfoMap.put("CardNum", IDNum);


            map.put("ComInfo", userInfoMap);

            // This dialog is closed on the UI thread as the first step after the upload returns,
            // whatever the outcome.
            showLoading(this, "");


            // The multipart upload blocks, so it runs on a new thread; Android refuses network
            // calls on the main thread. The UI work is sent back through runOnUiThread.
            new Thread(() -> {
                // The three files line up in order with the form field names LicensePic, CardFront
                // and CardBack, so changing the order of one list means changing the other to
                // match.
                String result = UpdateFileUtils.UploadFile(new File(url), new File(FrontUrl), new File(VersoUrl), UserUtil.ToJsonString(map), "LicensePic", "CardFront", "CardBack");
                Log.d("chh", "result:" + result);
                runOnUiThread(() -> {

                    closeLoading();
                    // An empty response is reported with a generic toast and leaves all state
                    // unchanged, so the user can press confirm again.
                    if (!result.isEmpty()) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        // Only response_id 1 counts as success; with any other id the server's own
                        // message is shown and the user stays on the screen.
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(this, responseInfoModel.getResponse_msg());
                            // The 2000 ms delay keeps the success message visible before the
                            // screen is left.
                            new Handler().postDelayed(() -> {
                                // With fromCode 0, the field resultCode (101) is returned to the
                                // caller and the activity finishes. Any other entry code opens
                                // PersonalMainActivity instead.
                                if (fromCode == 0) {
                                    //设置返回结果
                                    setResult(resultCode);
                                    finish();
                                } else {
                                    startMianActivity();
                                }
                            }, 2000);
                        } else {
                            showToast(this, responseInfoModel.getResponse_msg());
                        }
                    } else {
                        showToast(this, "返回结果异常");
                    }

                });
            }).start();
        }
    }


    /**
     * The static refresh flag is set before the activity starts so that it is already true when
     * PersonalMainActivity reads it; the bundle passes type 4 to it.
     */
    private void startMianActivity() {
        Log.d("chh", "startMianActivity");
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        PersonalMainActivity.isRefreshPersonalCenter = true;
        startActivity(PersonalMainActivity.class, bundle);
    }

    /**
     * Two popups are kept: mode 1 is used for the licence, and mode 2 is shared by both ID card
     * sides. Each is created lazily on its first click.
     */
    private RealNameBottomPopupView companyBottomPopupView;
    private RealNameBottomPopupView reanNameBottomPopupView;


    /**
     * The popup only reports the user's choice; the picker starts from onDismiss, once the popup
     * has closed.
     */
    private void setPopupView() {
        companyBottomPopupView = new RealNameBottomPopupView(this, 1);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // selectType 1 opens the camera and 2 opens the gallery; any other value
                        // opens nothing, so the slot and its stored path stay as they were.
                        int selectType = companyBottomPopupView.selectType();
                        if (selectType == 1) {
                            shoot();
                        } else if (selectType == 2) {
                            pictureSelector();
                        }
                    }
                }).asCustom(companyBottomPopupView).
                show();

    }

    private void setIDPopupView() {
        reanNameBottomPopupView = new RealNameBottomPopupView(this, 2);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        // Same dispatch as the licence popup. The camera and gallery calls are
                        // shared, so type alone decides whether the result fills the front or the
                        // back slot.
                        int selectType = reanNameBottomPopupView.selectType();
                        if (selectType == 1) {
                            shoot();
                        } else if (selectType == 2) {
                            pictureSelector();
                        }
                    }
                }).asCustom(reanNameBottomPopupView).
                show();

    }


    /**
     * 选择
     */
    private void pictureSelector() {
        // Picks exactly one image from the gallery. It uses the same request code as the camera,
        // so onActivityResult handles both sources in one branch and reads only the original path,
        // not the compressed or cropped one.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_QQ_style)//主题样式设置
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .enablePreviewAudio(true) // 是否可播放音频 true or false
                .isCamera(false)// 是否显示拍照按钮 true or false
                .imageFormat(".png")// 拍照保存图片格式后缀
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .sizeMultiplier(0.5f)// glide 加载图片大小 0~1之间
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .compress(true)// 是否压缩 true or false
                .glideOverride(320, 320)// int glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
                .withAspectRatio(3, 2)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏 true or false
                .isGif(true)// 是否显示gif图片 true or false
                .compressSavePath(UserUtil.getPath())//压缩图片保存地址
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .circleDimmedLayer(false)// 是否圆形裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .showCropGrid(true)// 是否显示裁剪矩形网格 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验 true or false
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .synOrAsy(true)//同步true或异步false 压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .videoQuality(0)// 视频录制质量 0 or 1 int
                .videoMaxSecond(15)// 显示多少秒以内的视频 int
                .videoMinSecond(10)// 显示多少秒以上的视频 int
                .recordVideoSecond(60)//视频秒数录制 int
                .isDragFrame(false)// 是否可拖动裁剪框
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * 拍照
     */
    private void shoot() {
        // 进入相机
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/CustomPath")// 自定义拍照保存路径
                .enableCrop(false)// 是否裁剪 true or false
                .showCropFrame(true)// 是否显示裁剪矩形边框 true or false
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .withAspectRatio(3, 2)// 裁剪比例
                .cropCompressQuality(90)// 裁剪压缩质量 int
                .minimumCompressSize(100)// 小于多少kb的图片不压缩
                .rotateEnabled(true) // 裁剪是否可旋转图片 true or false
                .scaleEnabled(true)// 裁剪是否可放大缩小图片 true or false
                .isDragFrame(false)// 是否可拖动裁剪框
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * The resultCode parameter here shadows the field of the same name. The comparison checks
     * Android's RESULT_OK from the picker, not the 101 that is sent back to the caller.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns without RESULT_OK, so nothing is recognised, no loading
        // dialog opens, and every stored path keeps its value.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    if (selectList != null && selectList.size() == 1) {
                        //这里直接拿的图库原路径
                        LocalMedia localMedia = selectList.get(0);
                        // Each worker thread ends by closing the loading dialog on the UI thread,
                        // after any result it shows, also when the token is empty or the result
                        // is null or empty.
                        showLoading(this, "正在识别中...");
                        // type picks the recognition branch: 0 sends the image to the business
                        // licence OCR, 1 and 2 send it to the ID card OCR with side "front" or
                        // "back".
                        if (type == 0)
                            new Thread(() -> {
                                // A token is fetched for each recognition. If it is empty, no
                                // request is made, and only the trailing closeLoading runs, with
                                // no error shown.
                                String access_token = AuthService.getAuth();
                                if (!access_token.isEmpty()) {
                                    // getCompanyIDResult returns null when reading, encoding or
                                    // posting throws; in that case the result block is skipped and
                                    // only the trailing close runs.
                                    String result = getCompanyIDResult(localMedia.getPath(), access_token);
                                    if (result != null) {
                                        BusinessIDResultModel businessIDResultModel = GsonImpl.get().toObject(result, BusinessIDResultModel.class);
                                        runOnUiThread(() -> {
                                            closeLoading();
                                            if (businessIDResultModel != null && businessIDResultModel.getWords_result() != null) {

                                                // Both fields are read before validation and kept
                                                // only with the image they came from, so a rejected
                                                // licence leaves the last accepted one, its
                                                // CompanyName and LegalPerson as they were.
                                                String companyName = businessIDResultModel.getWords_result().get单位名称().getWords();

                                                String legalPerson = businessIDResultModel.getWords_result().get法人().getWords();

                                                // The licence is accepted only when both company
                                                // name and legal person are non-empty and not the
                                                // placeholder "无". For example, a name with legal
                                                // person "无" is rejected: the error is shown and
                                                // url, CompanyName and LegalPerson keep their
                                                // earlier values.
                                                if (!companyName.isEmpty() && !companyName.equals("无") && !legalPerson.isEmpty() && !legalPerson.equals("无")) {
                                                    CompanyName = companyName;
                                                    LegalPerson = legalPerson;
                                                    // url is set only after the check passes, so the
                                                    // non-empty test in confimCommit means a licence has
                                                    // been recognised, not just picked.
                                                    url = localMedia.getPath();

                                                    Glide.with(this).load(url).into(mImageImg);
                                                } else {
                                                    showError(this, "识别失败，请重新上传");
                                                }
                                            } else {
                                                showError(this, "识别失败，请重新上传");
                                            }
                                        });
                                    }
                                }
                                // This close is posted after any result runnable from the same
                                // thread, so it runs second on the main queue. It also covers
                                // paths where no result runnable was posted.
                                runOnUiThread(this::closeLoading);
                            }).start();
                        else if (type == 1) {
                            new Thread(() -> {
                                String access_token = AuthService.getAuth();
                                if (!access_token.isEmpty()) {
                                    // The side argument travels to the OCR request as
                                    // id_card_side, so the same helper serves both card faces.
                                    String result = getIDCard(localMedia.getPath(), access_token, "front");
                                    if (result != null && !result.isEmpty()) {
                                        IDCardResultModel idCardResultModel = GsonImpl.get().toObject(result, IDCardResultModel.class);
                                        // A response that fails to parse to a model posts no UI
                                        // block, so no error message appears; the trailing
                                        // closeLoading still runs.
                                        if (idCardResultModel != null) {
                                            runOnUiThread(() -> {
                                                closeLoading();
                                                IDCardResultModel.WordsResultBean words_result = idCardResultModel.getWords_result();
                                                String image_status = idCardResultModel.getImage_status();

                                                // Only "normal" accepts the front image;
                                                // "reversed_side" and "blurred" get their own
                                                // messages and every other status, or none as in an
                                                // error answer, falls to the generic one.
                                                if ("normal".equals(image_status)) {
                                                    // Name, number and address are all taken from the
                                                    // same accepted response. A later accepted front
                                                    // overwrites all three together with FrontUrl, so
                                                    // they always match the shown image.
                                                    RealName = words_result.get姓名().getWords();   //姓名
                                                    IDNum = words_result.get公民身份号码().getWords();   //身份证号码
                                                    HomeAddress = words_result.get住址().getWords();   //地址
                                                    FrontUrl = localMedia.getPath();
                                                    // CENTER_CROP is set only when a front is accepted,
                                                    // so the placeholder keeps its layout scale type
                                                    // until then.
                                                    mImageFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    Glide.with(this).load(FrontUrl).into(mImageFront);
                                                } else if ("reversed_side".equals(image_status)) {
                                                    showError(this, "身份证正反面颠倒,请重新上传");
                                                } else if ("blurred".equals(image_status)) {
                                                    showError(this, "身份证模糊,请重新上传");
                                                } else {
                                                    showError(this, "无法识别,请重新上传");
                                                }
                                            });
                                        }
                                    }
                                }
                                runOnUiThread(this::closeLoading);
                            }).start();
                        } else if (type == 2) {
                            // For the back side, only image_status is checked and no text is read;
                            // an accepted image just sets VersoUrl and the preview.
                            new Thread(() -> {
                                String access_token = AuthService.getAuth();
                                if (!access_token.isEmpty()) {
                                    String result = getIDCard(localMedia.getPath(), access_token, "back");
                                    if (result != null && !result.isEmpty()) {
                                        IDCardResultModel idCardResultModel = GsonImpl.get().toObject(result, IDCardResultModel.class);
                                        if (idCardResultModel != null) {
                                            runOnUiThread(() -> {
                                                closeLoading();
                                                String image_status = idCardResultModel.getImage_status();

                                                // The same status rules as the front apply, so a
                                                // front image sent as the back is reported through
                                                // its non-normal status instead of being stored.
                                                if ("normal".equals(image_status)) {
                                                    VersoUrl = localMedia.getPath();
                                                    mImageVerso.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                                    Glide.with(this).load(VersoUrl).into(mImageVerso);
                                                } else if ("reversed_side".equals(image_status)) {
                                                    showError(this, "身份证正反面颠倒,请重新上传");
                                                } else if ("blurred".equals(image_status)) {
                                                    showError(this, "身份证模糊,请重新上传");
                                                } else {
                                                    showError(this, "无法识别,请重新上传");
                                                }
                                            });
                                        }
                                    }
                                }
                                runOnUiThread(this::closeLoading);
                            }).start();
                        }


                    }
                    // Any other request code falls through to default and is ignored.
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 获取营业执照识别结果
     *
     * @param sourcePath  营业执照图片目录
     * @param accessToken 识别接口密钥
     */
    private String getCompanyIDResult(String sourcePath, String accessToken) {
        // 请求url
        String otherHost = "https://aip.baidubce.com/rest/2.0/ocr/v1/business_license";

        // result stays null if any step throws; the exception is only printed, and the caller
        // treats null as no answer.
        String result = null;
        try {
            // The whole image file is read into memory and Base64-encoded, so a large photo costs
            // memory in proportion to its size on this worker thread.
            byte[] imgData = FileUtil.readFileByBytes(sourcePath);
            String imgStr = Base64Util.encode(imgData);
            // The Base64 text can contain '+', '/' and '=', which would be misread in a form body,
            // so it is URL-encoded in UTF-8 before posting.
            String params = URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(imgStr, "UTF-8");
            result = HttpUtil.post(otherHost, accessToken, params);

            Log.d("chh", "result:" + result);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Builds a form body with id_card_side set to the given side, followed by the encoded image,
     * and posts it with the token. Returns null if reading or posting throws; callers also treat
     * an empty string as failure.
     */
    private String getIDCard(String sourcePath, String accessToken, String key) {
        String result = null;
        try {
            byte[] imgData = FileUtil.readFileByBytes(sourcePath);
            String imgStr = Base64Util.encode(imgData);
            // The side value is inserted without URL encoding; the callers pass only "front" or
            // "back", which need none.
            String params = "id_card_side=" + key + "&" + URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(imgStr, "UTF-8");
            result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard", accessToken, params);
            System.out.println(result);
            Log.d("chh", "IDCardresult:" + result);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Butterknife 绑定
        ButterKnife.bind(this);
    }
}
