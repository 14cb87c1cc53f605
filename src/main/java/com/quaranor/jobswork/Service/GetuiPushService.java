package com.quaranor.jobswork.Service;

import com.igexin.sdk.PushService;

/**
 * The type Getui push service.
 */
public class GetuiPushService extends PushService {
}
