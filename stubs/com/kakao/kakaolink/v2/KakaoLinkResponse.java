// Stand-in for the Kakao link SDK's KakaoLinkResponse: holds the share that was sent.
package com.kakao.kakaolink.v2;

import java.util.Map;

public class KakaoLinkResponse {
    final String templateId;
    final Map<String, String> templateArgs;
    final Map<String, String> serverCallbackArgs;

    KakaoLinkResponse(String templateId, Map<String, String> templateArgs, Map<String, String> serverCallbackArgs) {
        this.templateId = templateId;
        this.templateArgs = templateArgs;
        this.serverCallbackArgs = serverCallbackArgs;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{templateId=" + templateId + ", templateArgs=" + templateArgs
                + ", serverCallbackArgs=" + serverCallbackArgs + "}";
    }
}
