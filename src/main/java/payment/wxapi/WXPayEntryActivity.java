/*
 * Receives WeChat SDK callbacks for this app. On creation it builds an IWXAPI and hands the
 * launching intent, and each later one, to it; the SDK then calls onResp or onReq. A pay response
 * shows a toast chosen by its error code and closes the activity. The API is detached when the
 * activity is destroyed.
 */
package payment.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.torrato.quDancing.R;
import com.torrato.quDancing.system.AppContext;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest delivery when the existing activity is
        // reused rather than recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp resp) {

        // Only pay responses are handled, and other response types leave the activity open. Codes
        // 0, -1 and -2 map to success, failure and cancel; any other code shows no toast but still
        // finishes.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case 0: {
                    Toast toast = Toast.makeText(WXPayEntryActivity.this,
                            AppContext.getInstance().getString(R.string.pay_success), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

                case -1: {
                    Toast toast = Toast.makeText(WXPayEntryActivity.this,
                            AppContext.getInstance().getString(R.string.pay_failed), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;
                case -2: {
                    Toast toast = Toast.makeText(WXPayEntryActivity.this,
                            AppContext.getInstance().getString(R.string.pay_cancel), Toast.LENGTH_LONG);
                    toast.show();
                }
                break;

            }

            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        api.detach();
    }
}
