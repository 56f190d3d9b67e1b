// Stand-in for the Kakao link sharing service: no network; the built share goes to send, which reports to the callback.
package com.kakao.kakaolink.v2;

import android.content.Context;

import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class KakaoLinkService {
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendCustom(Context context, String templateId, Map<String, String> templateArgs,
                           Map<String, String> serverCallbackArgs, ResponseCallback<KakaoLinkResponse> callback) {
        send(context, new KakaoLinkResponse(templateId,
                templateArgs == null ? new HashMap<String, String>() : new HashMap<String, String>(templateArgs),
                serverCallbackArgs == null ? new HashMap<String, String>() : new HashMap<String, String>(serverCallbackArgs)),
                callback);
    }

    void send(Context context, KakaoLinkResponse share, ResponseCallback<KakaoLinkResponse> callback) {
        if (callback == null) return;
        if (context == null) {
            callback.onFailure(new ErrorResult(-777, "context is null"));
        } else if (share.templateId == null || !share.templateId.matches("\\d+")) {
            callback.onFailure(new ErrorResult(-2, "invalid template id: " + share.templateId));
        } else {
            callback.onSuccess(share);
        }
    }
}
