/*
 * Opens an IM chat with another user. onCreate reads the caller's user id, token and role and the
 * target id from the intent extras, takes the IM kit from LoginSampleHelper, and getEIm asks the
 * server for the target's IM account. On a 200 reply it launches the kit's chatting screen for
 * that account and finishes itself; otherwise it shows the server prompt and stays open. setInfor
 * and UserInfo give the kit a contact profile callback that answers every lookup with an empty
 * contact.
 */
package com.elvaro.wsf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.IYWCrossContactProfileCallback;
import com.alibaba.mobileim.lib.model.contact.Contact;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.im.wsf.helper.LoginSampleHelper;
import com.elvaro.wsf.R;
import com.elvaro.wsf.bean.IMUserBean;
import com.elvaro.wsf.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SayIMActivity extends FragmentActivity {
    private YWIMKit mIMKit;
    FrameLayout fragment;

    private String user_Id;
    private String token;
    private String id;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.say_im_layout);

        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //透明导航栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras is used directly, so the launching intent must carry a bundle. Keys missing
        // from it give null values.
        user_Id = bundle.getString("user_id");
        token = bundle.getString("token");
        type = bundle.getString("product_type");

        id = bundle.getString("id");

        LoginSampleHelper loginSampleHelper = LoginSampleHelper.getInstance();
        // mIMKit is used in onSuccess and setInfor, so it must already be set by the helper when
        // the reply arrives. Nothing here checks it.
        mIMKit = loginSampleHelper.getIMKit();

        //获取聊天对象的IM账号
        getEIm();

    }

    /**
     * 获取聊天对象的IM账号并打开聊天页面
     */
    private void getEIm() {
        String url = "https://www.jobs-server.example/app.php/im/getImUser";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("user_id", user_Id);//发送用户id
        LogUtils.showError("IM user_id----", user_Id);

        params.addBodyParameter("token", token);

        params.addBodyParameter("product_type", type);//发送用户的角色
        LogUtils.showError("IM product_type----", type);

        // The "id" extra names the person to chat with and is sent as seruser_id.
        params.addBodyParameter("seruser_id", id);//接收用户id
        LogUtils.showError("IM seruser_id----", id);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtils.showError("getImUser", result);
                //解析信息
                Gson gson = new GsonBuilder().create();
                IMUserBean infoBean = gson.fromJson(result, IMUserBean.class);
                //判断信息是否正确
                String code = infoBean.getCode() + "";
                if (code.equals("200")) {
                    //打开与该用户的聊天页面
                    String user_id = infoBean.getUser_id();
                    Intent intent = mIMKit.getChattingActivityIntent(user_id);
                    startActivity(intent);

                    // Finishing here means back from the chat returns to the screen that started
                    // this one.
                    finish();
                } else {
                    // On any code other than 200 nothing else happens, and the activity stays on
                    // its own layout.
                    Toast.makeText(SayIMActivity.this, "" + infoBean.getPrompt(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors are only logged, so the user sees no message.
                LogUtils.showError("onError！！！", "onError: " + ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                LogUtils.showError("onCancelled！！！", "onCancelled: " + cex);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registers a callback with the kit for cross-app contacts. It returns a null profile intent,
     * ignores contact updates, and answers every lookup with a new UserInfo whose fields are all
     * null.
     */
    public void setInfor() {
        IYWContactService contactService = mIMKit.getContactService();
        contactService.setCrossContactProfileCallback(new IYWCrossContactProfileCallback() {
            @Override
            public Intent onShowProfileActivity(String userid, String appKey) {
                return null;
            }

            @Override
            public void updateContactInfo(Contact contact) {

            }

            @Override
            public IYWContact onFetchContactInfo(String userid, String appKey) {
                return new UserInfo();
            }
        });

    }

    private static Map<String, IYWContact> mUserInfo = new HashMap<String, IYWContact>();

    private static class UserInfo implements IYWContact {

        public UserInfo() {
        }

        public UserInfo(String nickName, String avatarPath, String userId, String appKey) {
            this.mUserNick = nickName;
            this.mAvatarPath = avatarPath;
            this.mUserId = userId;
            this.mAppKey = appKey;
        }

        private String mUserNick;
        private String mAvatarPath;
        private String mUserId;
        private String mAppKey;
        private int mLocalResId;

        @Override
        public String getAppKey() {
            return mAppKey;
        }

        @Override
        public String getAvatarPath() {
            // A nonzero local resource id wins and is returned as its decimal string. Neither
            // constructor sets mLocalResId, so it stays 0 and mAvatarPath is returned.
            return mLocalResId != 0 ? mLocalResId + "" : mAvatarPath;
        }

        @Override
        public String getShowName() {
            return mUserNick;
        }

        @Override
        public String getUserId() {
            return mUserId;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "mUserNick='" + mUserNick + '\'' +
                    ", mAvatarPath='" + mAvatarPath + '\'' +
                    ", mUserId='" + mUserId + '\'' +
                    ", mAppKey='" + mAppKey + '\'' +
                    ", mLocalResId=" + mLocalResId +
                    '}';
        }
    }
}
