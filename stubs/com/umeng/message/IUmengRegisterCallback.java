// Stand-in for the Umeng push SDK's IUmengRegisterCallback (com.umeng.message): the register answer.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
