// Stand-in for the Heytap (OPPO) push SDK's ICallBackResultService (com.heytap.msp.push.callback):
// the register answer, code 0 on success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);
}
