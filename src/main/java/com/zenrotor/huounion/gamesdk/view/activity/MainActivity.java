/*
 * Hosts a game inside the Egret native runtime and links it to the HuoUnion SDK's login, role
 * reporting, payment and exit flows. onCreate starts SDK init with this activity as the callback,
 * and the first successful onInitResult triggers login. onLoginSuccess builds the token reply,
 * reads the config URL and calls initEgretGame. That method fetches the game URL, waits for it,
 * swaps in the game view under a loading overlay, and registers the named interfaces the game
 * script calls. Game calls become SDK role events or orders, and SDK logout and exit results are
 * passed back to the game.
 */
package com.zenrotor.huounion.gamesdk.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrotor.huounion.gamesdk.MediaControllerTestActivity;
import com.zenrotor.huounion.gamesdk.R;
import com.zenrotor.huounion.sdk.HuoUnionHelper;
import com.zenrotor.huounion.sdk.app.ToastUtils;
import com.zenrotor.huounion.sdk.domain.pojo.UserToken;
import com.zenrotor.huounion.sdk.pay.AojunshuoOrder;
import com.zenrotor.huounion.sdk.pay.Order;
import com.zenrotor.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.zenrotor.huounion.sdk.user.HuoUnionUser;
import com.zenrotor.huounion.sdk.user.HuoUnionUserInfo;
import com.zenrotor.huounion.sdk.util.PhoneUtil;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives every SDK callback and every test-panel click; the state shared between them lives in
 * the fields below.
 */
public class MainActivity extends Activity implements IHuoUnionSDKCallback, View.OnClickListener {

    private static final String TAG = "MainActivity";

    /**
     * Login state: set by onLoginSuccess, cleared by onLoginFail and onLogoutFinished.
     */
    private UserToken userToken;
    private boolean isLogin;
    /**
     * True only when the latest onInitResult reported code 1; login() refuses to run while it is
     * false.
     */
    private boolean sdkIsInitialized;

    /**
     * Test-panel controls looked up in findPanel; triggerBtnStatus switches their visibility by
     * login state.
     */
    private View btnLogin, btnLogout, btnSwitch,
            btnShowFloat, btnHideFloat, btnAccount,
            btnRoleCreate, btnRoleLogin, btnRoleLevelUp, btnPay;
    private EditText etPrice;
    private TextView tvUserInfo, btnException, btnExit;

    /**
     * Fixed test role used by the panel's role buttons; roleLevel grows by one on each level-up
     * click.
     */
    private int roleLevel = 1;
    private String serverId = "1";
    private String serverName = "游戏一区-火速谷";
    private String roleId = "201805201314";
    private String roleName = "不知火舞";

    private HuoUnionUserInfo userInfo;
    private AlertDialog dialog;

    /**
     * Static reference to the same runtime instance as nativeAndroid, assigned in initEgretGame;
     * both stay null until login has succeeded.
     */
    public static EgretNativeAndroid NativeAndroid;
    private EgretNativeAndroid nativeAndroid;
    /**
     * Loading overlay shown above the game view; set to null once the game's __login call hides
     * it.
     */
    View viewLoading;
    /**
     * Login reply for the game, built in onLoginSuccess before initEgretGame runs, shaped like
     * {"code":0,"token":{"token":...,"userId":...}}.
     */
    JSONObject json;


    /**
     * Filled by the HTTP callback in initEgretGame; the polling runnable keeps waiting while it
     * still equals its initial empty value.
     */
    private String gameUrl="";
    private int loadingTextIndex = 0;
    /**
     * Config endpoint read from the activity's meta-data key config_gameUrl in onLoginSuccess;
     * initEgretGame requests it to learn the game URL.
     */
    private String config_gameUrl="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Reset on each new activity instance, so the first successful init result can trigger login.
        autoLoginDone = false;

        // findPanel looks up the panel views after this layout is set, so those ids must resolve
        // here or the listener loop hits a null view.
        setContentView(R.layout.loading);
        findPanel();
        // The init result arrives later in onInitResult, which drives the rest of startup.
        sdkInit();
        Log.e(TAG, "==>> version: 1.0.1");
    }

    /**
     * Gives every looked-up button this activity as its click listener, so onClick dispatches on
     * the view id.
     */
    private void findPanel() {
        btnLogin = findViewById(R.id.port_user_login);
        btnLogout = findViewById(R.id.port_user_logout);
        btnSwitch = findViewById(R.id.port_user_switch);
        btnShowFloat = findViewById(R.id.port_user_show_float);
        btnHideFloat = findViewById(R.id.port_user_hide_float);
        btnAccount = findViewById(R.id.port_user_account);
        btnRoleCreate = findViewById(R.id.port_user_create_role);
        btnRoleLogin = findViewById(R.id.port_user_role_login);
        btnRoleLevelUp = findViewById(R.id.port_user_role_level_up);
        btnPay = findViewById(R.id.port_user_pay);
        btnException = findViewById(R.id.port_exception);
        btnExit = findViewById(R.id.port_exit);
        etPrice = findViewById(R.id.port_price);
        tvUserInfo = findViewById(R.id.port_user_info);
        for (View button : new View[]{btnLogin, btnLogout, btnSwitch, btnShowFloat, btnHideFloat,
                btnAccount, btnRoleCreate, btnRoleLogin, btnRoleLevelUp, btnPay, btnException, btnExit}) {
            button.setOnClickListener(this);
        }
    }

    /**
     * Role and pay buttons are hidden first in both branches; logging in shows the role buttons
     * again, but pay stays hidden until a role is created in onClick.
     */
    private void triggerBtnStatus(boolean isLogin) {
        btnRoleCreate.setVisibility(View.GONE);
        btnRoleLogin.setVisibility(View.GONE);
        btnRoleLevelUp.setVisibility(View.GONE);
        btnPay.setVisibility(View.GONE);

        if (isLogin) {
            btnLogin.setVisibility(View.GONE);
            btnSwitch.setVisibility(View.VISIBLE);
            btnAccount.setVisibility(View.VISIBLE);
            btnShowFloat.setVisibility(View.VISIBLE);
            btnHideFloat.setVisibility(View.VISIBLE);
            btnRoleCreate.setVisibility(View.VISIBLE);
            btnRoleLogin.setVisibility(View.VISIBLE);
            btnRoleLevelUp.setVisibility(View.VISIBLE);
            btnLogout.setVisibility(View.VISIBLE);
        } else {
            btnLogin.setVisibility(View.VISIBLE);
            btnSwitch.setVisibility(View.GONE);
            btnLogout.setVisibility(View.GONE);
            btnAccount.setVisibility(View.GONE);
            btnShowFloat.setVisibility(View.GONE);
            btnHideFloat.setVisibility(View.GONE);
        }
    }

    /**
     * Guards the automatic login in onInitResult; onCreate resets it for each new instance.
     */
    boolean autoLoginDone = false;

    /**
     * Called from onLoginSuccess once the login reply and config URL are ready. It starts the
     * loading animation, checks GL support, configures the runtime, and starts a URL fetch plus a
     * poll that waits for its result. Interfaces are registered right away, before the poll
     * switches to the game view.
     */
    private void initEgretGame() {

        LayoutInflater inflater = (LayoutInflater) getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        // A separate inflation of the loading layout, used later as an overlay on the runtime's
        // root layout rather than as the content view.
        viewLoading = inflater.inflate(R.layout.loading, null);

        final TextView loadingText = viewLoading.findViewById(R.id.textView3);

        String[] loadingTexts = { "游戏启动中，请稍等.", "游戏启动中，请稍等..", "游戏启动中，请稍等..." };


        // Main-looper handler, so text updates run on the UI thread; the same runnable is removed
        // when the GL check fails or when the game calls __login.
        final Handler loadingTextHandler = new Handler(Looper.getMainLooper());
         final     Runnable loadingTextRunnable = new Runnable() {
             @Override
             public void run() {
                 // loadingTextIndex wraps after index 2, so the text cycles ".", "..", "..." once
                 // per second. loadingTextIndex is a field, so the cycle carries on from wherever
                 // it last stopped.
                 if (loadingTextIndex > 2) {
                     loadingTextIndex = 0;
                 }
                 loadingText.setText(loadingTexts[loadingTextIndex]);
                 loadingTextIndex++;
                 loadingTextHandler.postDelayed(this,1000);
             }
         };
        // The first text change comes after one second; after that the runnable reposts itself.
        loadingTextHandler.postDelayed(loadingTextRunnable, 1000);

        nativeAndroid = new EgretNativeAndroid(this);
        NativeAndroid = nativeAndroid;

        // On an unsupported device we stop the loading text and return before any interface is
        // registered or the game URL is fetched, so no game starts.
        if (!nativeAndroid.checkGlEsVersion()) {
            loadingTextHandler.removeCallbacks(loadingTextRunnable);
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }


        nativeAndroid.config.showFPS = false;           //是否显示帧率
        nativeAndroid.config.fpsLogTime = 30;           //显示帧率平均时间间隔
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;        //是否清除缓存
        nativeAndroid.config.loadingTimeout = 0;         //加载超时时间
        nativeAndroid.config.immersiveMode = true;       //是否开启沉浸式模式
        nativeAndroid.config.useCutout = true;          //是否使用刘海屏


        // Polls every 100 ms on the main thread until the HTTP callback has set gameUrl, then
        // starts the runtime with it. It replaces the content view with the runtime's root layout
        // and adds viewLoading on top, full size and centred, so the loading text stays visible
        // while the game loads.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gameUrl == "") {
                    handler.postDelayed(this, 100);
                } else {
                    Log.e(TAG, "==>> 通知 run Game");
                    handler.removeCallbacks(this);
                    nativeAndroid.initialize(gameUrl);

                    setContentView(nativeAndroid.getRootFrameLayout());

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    addContentView(viewLoading, layoutParams);

                }
            }
        }, 100);

        // A reply such as {"data":{"game_url":"..."}} sets gameUrl. If data or game_url is
        // missing, the JSONException is only printed and gameUrl stays empty, so the poll keeps
        // waiting.
        Util.httpGet(config_gameUrl, new Util.CallBack() {
            @Override
            public void funciton(String arg) {
                    Log.e(TAG, "==>> get:" + arg);
                    try {
                        JSONObject result = new JSONObject(arg);
                        JSONObject data = result.getJSONObject("data");
                        gameUrl = data.getString("game_url");
                        Log.e(TAG,"==>> gameUrl:"+gameUrl);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

        });



        // Called by the game once it has loaded. On the first call it hides the overlay and stops
        // its animation; viewLoading is null afterwards, so later calls skip that part. It then
        // sends back the login JSON built in onLoginSuccess. The incoming message is not read.
        nativeAndroid.setExternalInterface("__login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.e(TAG,"==>> 游戏加载完成，调用登录接口");

                if (viewLoading != null) {
                    viewLoading.setVisibility(View.INVISIBLE);
                    loadingTextHandler.removeCallbacks(loadingTextRunnable);
                    viewLoading = null;
                }

                nativeAndroid.callExternalInterface("__login",json.toString());

            }
        });

        // Turns a game purchase request into an SDK order: billNo becomes both the CP order id and
        // ext, itemId becomes the product id, and name becomes the product name.
        nativeAndroid.setExternalInterface("__pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {

                // getString and getInt throw if a key is missing, so all nine keys are required
                // even where the value is unused. Any missing key aborts the payment.
                try {
                    JSONObject parse = new JSONObject(message);
                    String serverId = parse.getString("serverId");
                    String serverName = parse.getString("serverName");
                    String name = parse.getString("name");
                    int level = parse.getInt("level");
                    String userId = parse.getString("userId");
                    int vip = parse.getInt("vip");


                    String billNo = parse.getString("billNo");
                    String pay = parse.getString("pay");
                    String itemId = parse.getString("itemId");

                    final Order order = new Order();
                    order.setCpOrderId(billNo);
                    order.setCurrency("CNY");

                    // pay is parsed as the price first, then replaced by the price field if that
                    // parses. For example, pay "6" with an empty field stays 6.0, while a field of
                    // "1" gives 1.0. A non-numeric pay throws NumberFormatException, which is not
                    // a JSONException, so it leaves this callback uncaught.
                    float aoPrice = Float.parseFloat(pay);
                    try {
                        aoPrice = Float.parseFloat(etPrice.getText().toString().trim());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    order.setProductPrice(aoPrice);

                    order.setProductName(name);
                    order.setExt(billNo);

                    order.setProductCnt(1);
                    order.setIsStandard(1);
                    order.setProductDesc("0");
                    order.setProductId(itemId);

                    AojunshuoOrder.getInstance().pay(order);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });


        // __onLogin, __onRegister and __onUpdate pass the game's role JSON to submitRoleEvent with
        // event codes "1", "2" and "3".
        nativeAndroid.setExternalInterface("__onLogin", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                submitRoleEvent(message,"1");
            }
        });

        nativeAndroid.setExternalInterface("__onUpdate", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                submitRoleEvent(message,"3");

            }
        });

        nativeAndroid.setExternalInterface("__onRegister", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                submitRoleEvent(message,"2");

            }
        });

        // A game-requested exit ends the activity and kills the process directly, without going
        // through the SDK exit flow.
        nativeAndroid.setExternalInterface("__onExit", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                exitGame();
            }
        });



        // Copies the message to the system clipboard as plain text.
        nativeAndroid.setExternalInterface("__clipboard", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //创建一个新的文本clip对象
                ClipData clipData = ClipData.newPlainText("Label",message);
                //把clip对象放在剪贴板中
                cmb.setPrimaryClip(clipData);
            }
        });


        // This interface and __onAdjust are registered with empty bodies, so game calls under
        // these two names do nothing.
        nativeAndroid.setExternalInterface("__onFirebase", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });

        nativeAndroid.setExternalInterface("__onAdjust", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
            }
        });

        // Opens MediaControllerTestActivity on top of the game; the message is not read.
        nativeAndroid.setExternalInterface("__playVideo", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d(TAG, "==> 播放视频" );
                Intent intent = new Intent(MainActivity.this,MediaControllerTestActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * This hook and the two below forward the event to HuoUnionHelper before calling the
     * superclass.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        HuoUnionHelper.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does not call super, so Back never finishes the activity through the default behaviour; the
     * key is handed to the SDK's exitGame instead.
     */
    @Override
    public void onBackPressed() {
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    public void onClick(View v) {
        // Test-panel dispatch by view id; most cases make one SDK call using the fixed test role
        // fields.
        switch (v.getId()) {
            case R.id.port_exception:
                // Passes resource id 0 to setText(int), so the resource lookup fails at runtime
                // when this button is clicked.
                btnException.setText(0);
                break;
            case R.id.port_exit:
                HuoUnionHelper.getInstance().exitGame();
                break;
            case R.id.port_user_login:
                login();
                break;
            case R.id.port_user_switch:
                switchLogin();
                break;
            case R.id.port_user_logout:
                btnLogout.setVisibility(View.VISIBLE);
                HuoUnionUser.getInstance().logout();
                break;
            case R.id.port_user_account:
                HuoUnionUser.getInstance().showAccountCenter();
                break;
            case R.id.port_user_show_float:
                HuoUnionUser.getInstance().showFloatButton();
                break;
            case R.id.port_user_hide_float:
                HuoUnionUser.getInstance().hideFloatButton();
                break;
            // Reports a role login (event "1") with the current time in seconds and vip 0.
            case R.id.port_user_role_login:
                userInfo = new HuoUnionUserInfo();
                userInfo.setEvent("1");
                userInfo.setServerId(serverId);
                userInfo.setServerName(serverName);
                userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
                userInfo.setRoleId(roleId);
                userInfo.setRoleName(roleName);
                userInfo.setRoleLevel(roleLevel);
                userInfo.setRoleVip(0);
                HuoUnionUser.getInstance().submitRoleEvent(userInfo);
                btnLogout.setVisibility(View.VISIBLE);
                break;
            // Pre-increment: the first level-up click sends level 2, and roleLevel keeps the new
            // value for later clicks. Online time is sent as the constant 1.
            case R.id.port_user_role_level_up:
                userInfo = new HuoUnionUserInfo();
                userInfo.setEvent("3");
                userInfo.setServerId(serverId);
                userInfo.setServerName(serverName);
                userInfo.setOnlineTime(1L);
                userInfo.setRoleId(roleId);
                userInfo.setRoleName(roleName);
                userInfo.setRoleLevel(++roleLevel);
                HuoUnionUser.getInstance().submitRoleEvent(userInfo);
                break;
            // Creating a role (event "2", level 1, vip 1) also reveals the price field and the pay
            // button; this is the only place the pay button becomes visible.
            case R.id.port_user_create_role:
                userInfo = new HuoUnionUserInfo();

                userInfo.setEvent("2");
                userInfo.setServerId(serverId);
                userInfo.setServerName(serverName);
                userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
                userInfo.setRoleId(roleId);
                userInfo.setRoleName(roleName);
                userInfo.setRoleLevel(1);//角色等级
                userInfo.setRoleVip(1);
                HuoUnionUser.getInstance().submitRoleEvent(userInfo);

                etPrice.setVisibility(View.VISIBLE);
                btnPay.setVisibility(View.VISIBLE);
                break;
            // Test payment with fixed ids. The price comes from the field and falls back to 0.1
            // when the field is empty or not a number; for example, "6" gives 6.0.
            case R.id.port_user_pay:
                final Order order = new Order();
                order.setCpOrderId("order12345678");
                order.setCurrency("CNY");

                float aoPrice = 0.1f;
                try {
                    aoPrice = Float.parseFloat(etPrice.getText().toString().trim());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                order.setProductPrice(aoPrice);

                order.setProductName("道具");
                order.setExt("测试");

                order.setProductCnt(1);
                order.setIsStandard(1);
                order.setProductDesc("demo");
                order.setProductId("produce123456");

                AojunshuoOrder.getInstance().pay(order);
                break;
            default:
                break;
        }
    }

    // 初始化SDK
    private void sdkInit() {

        // Passes this activity twice, as the context and as the IHuoUnionSDKCallback; the third
        // argument is false.
        HuoUnionHelper.getInstance().init(this, this, false);
    }

    /**
     * Runs after every init result. Any earlier dialog is cancelled first so retries do not stack
     * dialogs, and a new one is shown only when the network is unavailable. Its confirm button
     * reruns sdkInit, which leads to another onInitResult, and its exit button ends the process.
     */
    private void checkNetwork() {
        if (dialog != null) {
            dialog.cancel();
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        if (!PhoneUtil.isNetworkAvailable()) {
            dialogBuilder.setMessage("网络未连接,请设置网络");
            dialogBuilder.setPositiveButton("已打开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    sdkInit();
                }
            });
            dialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    exitGame();
                }
            });
            dialog = dialogBuilder.create();
            dialog.show();
        }
    }

    /**
     * finish() is requested before killProcess, and killProcess ends the whole process right away
     * rather than leaving it in the background.
     */
    private void exitGame() {
        try {
            this.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInitResult(int errorCode, String desc) {
        Log.d(TAG, "onInitResult code is " + errorCode + " msg is " + desc);
        // Only code 1 counts as initialized; -1 also shows desc as a toast, and other codes fail
        // without a message.
        if (errorCode == -1) {
            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        }
        sdkIsInitialized = errorCode == 1;
        checkNetwork();

        // autoLoginDone makes the automatic login run only on the first successful init result
        // of this activity. After a failed result, a retry from checkNetwork that succeeds logs in.
        if (autoLoginDone || !sdkIsInitialized) {
            return;
        }

        autoLoginDone = true;
        login();
    }

    @Override
    public void onExitGameResult(int action) {
        Log.d(TAG, "onExistResult is " + action);
        switch (action) {
            // On action 1 the game is notified before the SDK kills it. Action 0 does nothing, -1
            // shows the SDK's default exit UI, and other values are ignored.
            case 1:
                // the game view only exists once login has finished
                if (nativeAndroid != null) {
                    nativeAndroid.callExternalInterface("__onExit","onExitGameResult");
                }
                HuoUnionHelper.getInstance().killGame(this);

                break;
            case 0:

                break;
            case -1:
                HuoUnionHelper.getInstance().showDefaultExitUI();
                break;
            default:
                break;
        }
    }


    /**
     * Guard so the login request is sent only after a successful init; otherwise it only logs.
     */
    private void login() {
        if (!sdkIsInitialized) {
            Log.e(TAG, "初始化未成功，请勿调用登录");
            return;
        }
        HuoUnionUser.getInstance().login();
    }

    @Override
    public void onLoginSuccess(UserToken user) {
        isLogin = true;
        userToken = user;
        Log.d(TAG, "===>>>userToken received");

        StringBuilder sb = new StringBuilder();
        sb.append("\n实名认证信息：");
        if (user.authInfo != null && user.authInfo.isAuthentication) {
            sb.append(" 已认证 \n").append("  姓名：").append(user.authInfo.realname)
                    .append("  身份证号：").append(user.authInfo.idNumber);
        } else {
            sb.append(" 未认证 \n");
        }


        try {

             JSONObject jsonObject = new JSONObject();
             jsonObject.put("token",user.cp_user_token);
             jsonObject.put("userId",user.cp_mem_id);

             json = new JSONObject();
             json.put("code",0);
             json.put("token",jsonObject);

            config_gameUrl=   Util.getMetaDataFromActivity(this,"config_gameUrl");
            Log.e(TAG,"==>> config_gameUrl: "+config_gameUrl);

            initEgretGame();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoginFail(int code, String desc) {
        Log.d(TAG, "onLoginResult code is " + code + " msg is " + desc);
        isLogin = false;
        userToken = null;
        if (code == -1) {
            Toast.makeText(this, desc, Toast.LENGTH_SHORT).show();
        }
        tvUserInfo.setText(R.string.user_not_login_info);
        triggerBtnStatus(isLogin);
    }

    @Override
    public void submitRoleEventResult(int code, String msg) {
        Log.d(TAG, "submitRoleEventResult code=" + code + "  msg=" + msg);

    }

    /**
     * Builds a role event from the game's JSON. The keys serverId, serverName, name, level, userId
     * and vip are all required: getString and getInt throw when a key is missing, and the event is
     * then dropped after printing the stack trace. userId is sent as the role id, name as the role
     * name, and the online time is the current Unix time in seconds.
     */
    private void submitRoleEvent(String message, String event) {
        try {
            JSONObject parse = new JSONObject(message);
            String serverId = parse.getString("serverId");
            String serverName = parse.getString("serverName");
            String name = parse.getString("name");
            int level = parse.getInt("level");
            String userId = parse.getString("userId");
            int vip = parse.getInt("vip");
            userInfo = new HuoUnionUserInfo();
            userInfo.setEvent(event);
            userInfo.setServerId(serverId);
            userInfo.setServerName(serverName);
            userInfo.setOnlineTime(System.currentTimeMillis() / 1000);
            userInfo.setRoleId(userId);
            userInfo.setRoleName(name);
            userInfo.setRoleLevel(level);
            userInfo.setRoleVip(vip);
            HuoUnionUser.getInstance().submitRoleEvent(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Tells the game to log out before asking the SDK to switch accounts.
     */
    private void switchLogin() {
        nativeAndroid.callExternalInterface("__logout","switchLogin");
        HuoUnionUser.getInstance().switchLogin();
    }

    @Override
    public void onLogoutFinished(int code) {
        // Clears login state and resets the panel, then tells the game to log out.
        Log.d(TAG, "onLogoutFinished");
        isLogin = false;
        userToken = null;
        tvUserInfo.setText(R.string.user_not_login_info);
        triggerBtnStatus(isLogin);
        nativeAndroid.callExternalInterface("__logout","onLogoutFinished");
    }

    @Override
    public void onPayFail(int code, String desc) {
        // Code -1 is shown as a payment failure; every other code is shown as a cancellation.
        Log.d(TAG, "onPayResult code is " + code + " msg is " + desc);
        if (code == -1) {
            ToastUtils.show("支付失败");
        } else {
            ToastUtils.show("支付取消");
        }
    }

    @Override
    public void onPaySuccess() {
        Log.d(TAG, "onPaySuccess");
        ToastUtils.show("订单成功生成");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super first, then forwards the permission result to the SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
