/*
 * Real-name check screen: the user supplies the front and back of an ID card, each shot with the
 * camera or picked from the gallery through a bottom popup. Each image goes, off the main thread,
 * to Baidu's ID-card OCR after an access token is fetched; only a normal result keeps the path,
 * and the front also fills in name and ID number. Confirm uploads both images with name and
 * number, then returns a result to the caller or opens the personal center, depending on fromCode.
 * The shared type field records which side the pending pick is for.
 */
package com.quaranor.jobswork.UI.personal.my.identification;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *
 * app  个人实名认证
 *
 */

public class RealNameIdentificationActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mImage_front)
    ImageView mImageFront;
    @BindView(R.id.mImage_verso)
    ImageView mImageVerso;
    @BindView(R.id.mText_realName)
    TextView mTextRealName;
    @BindView(R.id.mText_IDNum)
    TextView mTextIDNum;

    //返回表示成功
    private int resultCode = 101;
    //跳转入口Code  0 设置页(等待结果)  1 个人中心
    private int fromCode = 0;
    //选择器类型  1 正面 2 反面
    private int type = 0;
    //身份证正面图片
    private String FrontUrl = "";
    //身份证反面图片
    private String VersoUrl = "";
    //姓名
    private String RealName = "";
    //身份证号码
    private String IDNum = "";

    /**
     * Built on the first tap of either side button and then reused for both sides; its dismiss
     * callback starts the camera or the gallery, depending on what was chosen in it.
     */
    private RealNameBottomPopupView reanNameBottomPopupView;

    @Override
    protected int bindLayout() {
        return R.layout.activity_real_name_identification;
    }

    @Override
    public void initTopBar() {
        topbar.setBackgroundColor(getResources().getColor(R.color.toolbar_color));
        topbar.setTitle(getResources().getString(R.string.my_personal_real_name));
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
        // fromCode stays 0 when there are no extras or no fromCode key, and with 0 a successful
        // submit returns to the caller instead of opening the personal center.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromCode = extras.getInt("fromCode", 0);
        }
    }

    @OnClick({R.id.btn_front, R.id.btn_verso, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_front:
                // type tells onActivityResult which side the next image is for; it has to be set
                // before the popup opens because both buttons share one popup.
                type = 1;
                showIDPopupView();
                break;
            case R.id.btn_verso:
                type = 2;
                showIDPopupView();
                break;
            case R.id.btn_confirm:
                confimCommit();
                break;
        }
    }

    /**
     * 确认提交
     */
    private void confimCommit() {
        // Checks only that both images passed recognition; RealName and IDNum are set together
        // with FrontUrl in the front-side OCR step.
        if (FrontUrl.isEmpty()) {
            showError(this, "请选择身份证正面照片");
        } else if (VersoUrl.isEmpty()) {
            showError(this, "请选择身份证反面照片");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("request_id", "user_apply_audit");
            map.put("UserId", UserUtil.GetUserId(this));
            map.put("token", UserUtil.GetToken(this));

            Map<String, Object> userInfoMap = new HashMap<>();
            userInfoMap.put("RealName", RealName);
            userInfoMap.put("CardNum", IDNum);
            // Name and number go in as a nested map under UserInfo, so the JSON carries them as a
            // sub-object.
            map.put("UserInfo", userInfoMap);

            //正面在前,反面在后
            List<File> files = new ArrayList<>();
            files.add(new File(FrontUrl));
            files.add(new File(VersoUrl));
            String params = UserUtil.ToJsonString(map);

            // UploadFiles returns its answer directly, so it runs on a plain thread; every view
            // update and toast is sent back through runOnUiThread.
            showLoading(this, "");
            new Thread(() -> {
                String result = UpdateFileUtils.UploadFiles(files, params, "CardPic");
                Log.d("chh", "result:" + result);
                runOnUiThread(() -> {
                    closeLoading();
                    // An empty upload answer skips parsing and shows the generic error toast.
                    if (!UserUtil.NoEmptyString(result).isEmpty()) {
                        ResponseInfoModel responseInfoModel = GsonImpl.get().toObject(result, ResponseInfoModel.class);
                        if (responseInfoModel.getResponse_id() == 1) {
                            showSuccess(this, responseInfoModel.getResponse_msg());
                            new Handler().postDelayed(() -> {
                                // After the two-second delay that lets the success tip show,
                                // fromCode 0 hands resultCode back to the waiting caller; any
                                // other value opens the personal center.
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

    //  跳转 个人中心 页
    private void startMianActivity() {
        // Opens PersonalMainActivity with type 4 after first setting its static refresh flag, then
        // finishes so that going back does not return here.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 4);
        PersonalMainActivity.isRefreshPersonalCenter = true;
        startActivity(PersonalMainActivity.class, bundle);
        finish();
    }

    /**
     * Reuses the popup after it is first built; when it is dismissed, selectType 1 opens the
     * camera, 2 opens the gallery, and any other value does nothing.
     */
    private void showIDPopupView() {
        if (reanNameBottomPopupView != null) {
            reanNameBottomPopupView.show();
            return;
        }
        reanNameBottomPopupView = new RealNameBottomPopupView(this, 2);
        new XPopup.Builder(this)
                .moveUpToKeyboard(false)
                .setPopupCallback(new XPopupCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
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
        // Single-image gallery pick, compressed into the path UserUtil gives. Both pickers answer
        // with CHOOSE_REQUEST, so onActivityResult handles them the same way.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_QQ_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .previewImage(true)
                .isCamera(false)
                .enableCrop(false)
                .compress(true)
                .compressSavePath(UserUtil.getPath())
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 拍照
     */
    private void shoot() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .setOutputCameraPath("/CustomPath")
                .enableCrop(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick with exactly one image goes on; a cancelled pick or another
        // request code leaves the current images as they are.
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() == 1) {
                //这里直接拿的图库原路径
                String path = selectList.get(0).getPath();
                // side is captured here on the main thread, so a tap on the other button while
                // recognition runs can't redirect this result.
                int side = type;
                showLoading(this, "正在识别中...");
                new Thread(() -> {
                    // The token fetch and the OCR call both block on the network, hence the worker
                    // thread. An empty token skips the OCR call, and an exception inside getIDCard
                    // leaves result null; both cases, like an empty answer, yield no model and end
                    // in the recognition-failed error.
                    String access_token = AuthService.getAuth();
                    String result = access_token.isEmpty() ? null : getIDCard(path, access_token, side == 1 ? "front" : "back");
                    IDCardResultModel idCardResultModel = (result == null || result.isEmpty()) ? null : GsonImpl.get().toObject(result, IDCardResultModel.class);
                    runOnUiThread(() -> {
                        closeLoading();
                        if (idCardResultModel == null) {
                            showError(this, "识别失败，请重新上传");
                            return;
                        }
                        // image_status decides the outcome: normal keeps the image for its side,
                        // reversed_side and blurred get their own messages, and any other status
                        // gets the generic one.
                        String image_status = UserUtil.NoEmptyString(idCardResultModel.getImage_status());
                        if (image_status.equals("normal")) {
                            // Only the front side carries name and ID number; both are read from
                            // words_result and shown before the image path is kept.
                            if (side == 1) {
                                IDCardResultModel.WordsResultBean words_result = idCardResultModel.getWords_result();
                                RealName = words_result.get姓名().getWords();   //姓名
                                IDNum = words_result.get公民身份号码().getWords();   //身份证号码
                                mTextRealName.setText(RealName);
                                mTextIDNum.setText(IDNum);
                                // The path is saved only after a normal OCR result, so confirm
                                // never uploads an image whose recognition failed.
                                FrontUrl = path;
                                mImageFront.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(this).load(FrontUrl).into(mImageFront);
                            } else {
                                VersoUrl = path;
                                mImageVerso.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                Glide.with(this).load(VersoUrl).into(mImageVerso);
                            }
                        } else if (image_status.equals("reversed_side")) {
                            showError(this, "身份证正反面颠倒,请重新上传");
                        } else if (image_status.equals("blurred")) {
                            showError(this, "身份证模糊,请重新上传");
                        } else {
                            showError(this, "无法识别,请重新上传");
                        }
                    });
                }).start();
            }
        }
    }

    /**
     * 身份证识别
     *
     * @param idCardSide front 正面 back 反面
     */
    private String getIDCard(String sourcePath, String accessToken, String idCardSide) {
        // Reads the whole file, Base64-encodes it, URL-encodes it as the image form field next to
        // id_card_side and posts it with the token; any exception is logged and null is returned.
        String result = null;
        try {
            byte[] imgData = FileUtil.readFileByBytes(sourcePath);
            String imgStr = Base64Util.encode(imgData);
            String params = "id_card_side=" + idCardSide + "&" + URLEncoder.encode("image", "UTF-8") + "=" + URLEncoder.encode(imgStr, "UTF-8");
            result = HttpUtil.post("https://aip.baidubce.com/rest/2.0/ocr/v1/idcard", accessToken, params);
            Log.d("chh", "IDCardresult:" + result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
