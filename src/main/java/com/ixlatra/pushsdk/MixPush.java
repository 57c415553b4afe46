/*
 * Acts as the single process-wide entry point of a push SDK that joins several vendor push
 * services behind one app callback. startPushSdk must run first to store the Context and callback
 * and to pick the GSLB address. bindUser then stores app credentials, settles a persisted client
 * id and starts asynchronous lookups through getAccessIpAddress, which either reuses an access
 * point cached in PushConfig or asks GSLB for one, then dispatches on the callback type to the
 * vendor-list, channel-config, bind, unbind or receipt request. The vendor list starts adapter
 * SDKs whose registrations return through internalCallback, and each registration stores its id
 * and sends a fresh bind carrying every known id. Each tracked Retrofit request keeps its start
 * time in requestInfoMap, keyed by its callback object, until its handler reports the delay to
 * LogReportUtils and removes the entry.
 */
package com.ixlatra.pushsdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.ixlatra.pushsdk.api.ApiClient;
import com.ixlatra.pushsdk.api.BindUserInfoReq;
import com.ixlatra.pushsdk.api.GslbServerApi;
import com.ixlatra.pushsdk.api.IRestApiCallbackType;
import com.ixlatra.pushsdk.api.PushInfo;
import com.ixlatra.pushsdk.api.PushServerApi;
import com.ixlatra.pushsdk.api.RestApiCallbackBindUser;
import com.ixlatra.pushsdk.api.RestApiCallbackChannelConf;
import com.ixlatra.pushsdk.api.RestApiCallbackReportRecvStatus;
import com.ixlatra.pushsdk.api.RestApiCallbackUnbindUser;
import com.ixlatra.pushsdk.api.RestApiCallbackVender;
import com.ixlatra.pushsdk.api.RestGetChannelsConfResp;
import com.ixlatra.pushsdk.api.RestGetVendorResp;
import com.ixlatra.pushsdk.api.RestPushAccessPointResp;
import com.ixlatra.pushsdk.api.RestResult;
import com.ixlatra.pushsdk.method.IInternalPushCallback;
import com.ixlatra.pushsdk.method.IPushBase;
import com.ixlatra.pushsdk.method.IPushCallback;
import com.ixlatra.pushsdk.method.IPushSdkAPI;
import com.ixlatra.pushsdk.model.LocalBackupIpInfo;
import com.ixlatra.pushsdk.model.LogCommonPriData;
import com.ixlatra.pushsdk.model.LogRecvMsgBody;
import com.ixlatra.pushsdk.model.LogReportCidMsgBody;
import com.ixlatra.pushsdk.model.PushMessgaReportBody;
import com.ixlatra.pushsdk.model.PushMsgEntity;
import com.ixlatra.pushsdk.model.PushVendor;
import com.ixlatra.pushsdk.model.ResultCode;
import com.ixlatra.pushsdk.utils.AESUtils;
import com.ixlatra.pushsdk.utils.ChannelUtils;
import com.ixlatra.pushsdk.utils.ConfigureLog4J;
import com.ixlatra.pushsdk.utils.DeviceInfo;
import com.ixlatra.pushsdk.utils.GsonUtils;
import com.ixlatra.pushsdk.utils.LogReportUtils;
import com.ixlatra.pushsdk.utils.MD5Util;
import com.ixlatra.pushsdk.utils.NetworkUtils;
import com.ixlatra.pushsdk.utils.RomUtil;
import com.ixlatra.pushsdk.utils.SharedPreferencesUtils;
import com.ixlatra.pushsdk.vender.emui.HuaweiPush;
import com.ixlatra.pushsdk.vender.miui.MiPush;
import com.ixlatra.pushsdk.vender.oppo.OPush;
import com.ixlatra.pushsdk.vender.vivo.VivoPush;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * SDK对外接口封装
 **/
public class MixPush implements IPushSdkAPI {
    private static final String TAG = "MixPush";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile MixPush instance;
    private Logger logger = Logger.getLogger(MixPush.class);
    /**
     * GSLB host, port and scheme flag are chosen once per start from PushConfig's online or dev
     * values, and are used by both getAccessIpAddress and fetchBackupIpByApi.
     */
    private String mGslbSrvIpAddr;
    private String mGslbSrvPort;
    private boolean mIsGslbHttps;

    // 标志SDK是否已经启动
    private volatile boolean mIsSdkStarted = false;

    /**
     * Persisted under key_pspush_cid. bindUser sets it from the argument, the stored value or a
     * fresh UUID, and it is sent with vendor, bind, unbind and channel requests.
     */
    private String mClientId;
    private String mAppId;
    private String mAppKey;
    /**
     * Filled from the key field of a successful GSLB access-point reply and sent as the token
     * header on every push-server request. When a cached access point lets getAccessIpAddress skip
     * GSLB, it keeps whatever value was last stored.
     */
    private String mToken;
    private String mAppVersion;
    private String mUserId;
    /**
     * Sent as the password header; most requests replace null with an empty string.
     */
    private String mPassword;

    /**
     * Taken from the GSLB reply, mirrored into LogReportUtils.sCip and passed into every log
     * report built here.
     */
    private String mCip;
    /**
     * Regenerated on each bindUser call, even one rejected for bad parameters, and shared with
     * LogReportUtils so reports made during one bind carry the same value.
     */
    private String mTraceId;
    /**
     * Reset by bindUser and set by the first vendor registration afterwards, so onRegister passes
     * the client id to the app on the first registration after each bind.
     */
    private volatile boolean mIsAlreadyReportCid = false;

    /**
     * Never reassigned in this class, so every ApiClient factory call gets true.
     */
    private boolean mIsNetworkRequestRetry = true;
    /**
     * Access points from the last GSLB reply. Index 0 becomes the primary in PushConfig and, in a
     * two-entry list, index 1 becomes the secondary.
     */
    private List<RestPushAccessPointResp.RestProxyEntity> mProxyList;

    /**
     * Set by startPushSdk and nulled by stopPushSdk. Bind and unbind outcomes, client ids and
     * forwarded messages are delivered here.
     */
    private IPushCallback pushCallback;

    /**
     * Used for unregistering adapters, network checks, preferences and notification queries; it is
     * null before start and after stop.
     */
    private Context mContext;

    /**
     * Adapter singletons started from the vendor list. Because this is a set, starting the same
     * vendor twice keeps one entry, and stopPushSdk unregisters each entry.
     */
    private Set<IPushBase> mInternalPushList = new HashSet<>();

    /**
     * Maps each vendor to its registration id. internalCallback.onRegister fills it, a new vendor
     * list empties it, and each bind request copies it as PushInfo entries.
     */
    private ConcurrentHashMap<PushVendor, String> mRegisterIdMap = new ConcurrentHashMap<>();

    /**
     * Per-request bookkeeping keyed by the anonymous Callback instance. Each entry holds startTime
     * in milliseconds; it is added just before enqueue and removed at the end of the matching
     * onResponse or onFailure, after the delay log is sent.
     */
    private ConcurrentHashMap<Callback, HashMap<String, Object>> requestInfoMap = new ConcurrentHashMap<>();

    // 单例模式
    public static MixPush getInstance() {
        // Double-checked locking: the unsynchronized test skips the lock once the instance is
        // built, and the inner test stops two threads that both saw null from creating two
        // instances.
        if (null == instance) {
            synchronized (MixPush.class) {
                if (null == instance) {
                    instance = new MixPush();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain the object.
     */
    private MixPush() {
    }

    // 启动SDK
    @Override
    public ResultCode startPushSdk(Context context, IPushCallback callback
            , String configFile, boolean isOnlineServer) {
        logger.info("startPushSdk invoked!");
        // A second start is a no-op returning Result_OK; the earlier Context, callback and server
        // choice stay in place.
        if (mIsSdkStarted) {
            logger.error("push sdk already started!");
            return ResultCode.Result_OK;
        }
        // log4j is configured at most once per process: only when a config path is given and no
        // configurator has been installed yet.
        if (!TextUtils.isEmpty(configFile) && ConfigureLog4J.getLogConfigurator() == null) {
            ConfigureLog4J.setLogConfigurator(new LogConfigurator());
            if (TextUtils.isEmpty(configFile)) {
                return ResultCode.Result_LogPathNotExist;
            }
            File file = new File(configFile);
            // A missing config file aborts with Result_LogPathNotExist before the SDK is marked
            // started, so a later call can try again.
            if (!file.exists()) {
                return ResultCode.Result_LogPathNotExist;
            }
            ConfigureLog4J.configure(configFile);
        }
        logger.info("startPushSdk invoked!");
        // The null check comes after logging setup, so a null Context still configures log4j but
        // leaves the SDK unstarted with Result_ParamErr.
        if (null == context) {
            logger.error("startPushSdk -> Context is null, push sdk not start!");
            return ResultCode.Result_ParamErr;
        }
        pushCallback = callback;
        mContext = context;
        // From here on, bindUser and unBindUser are accepted; LogReportUtils gets the same Context
        // for its uploads.
        mIsSdkStarted = true;
        LogReportUtils.sContext = context;

        // 根据线上/测试环境选择GSLB服务地址
        if (isOnlineServer) {
            // Online and dev GSLB endpoints come from separate PushConfig getters; the choice
            // holds until stop and start run again.
            mGslbSrvIpAddr = PushConfig.getGslbServerDomain();
            mGslbSrvPort = PushConfig.getGslbServerPort();
            mIsGslbHttps = PushConfig.isGslbServerHttps();
        } else {
            mGslbSrvIpAddr = PushConfig.getGslbDevServerAddr();
            mGslbSrvPort = PushConfig.getGslbDevServerPort();
            mIsGslbHttps = PushConfig.isGslbDevServerHttps();
        }
        return ResultCode.Result_OK;
    }

    // 停止SDK
    @Override
    public ResultCode stopPushSdk() {
        logger.info("stopPushSdk invoked!");

        // Stopping twice is harmless: the second call only logs and returns Result_OK.
        if (!mIsSdkStarted) {
            logger.error("push sdk already stopped!");
            return ResultCode.Result_OK;
        }

        // Adapters are unregistered while mContext is still set, because unregister takes it; the
        // context is dropped afterwards.
        if (null != mContext) {
            for (IPushBase pushBase : mInternalPushList) {
                if (null != pushBase) {
                    pushBase.unregister(mContext);
                }
            }
            mContext = null;
        }
        if (null != pushCallback) {
            pushCallback = null;
        }
        // Bound identity fields, mToken and mRegisterIdMap are not cleared here, so they carry
        // over into the next start.
        mInternalPushList.clear();

        mIsSdkStarted = false;
        return ResultCode.Result_OK;
    }

    /*
     * @brief 启动第三方push的sdk
     * @param vendor
     */
    private void startPushVendorSdk(PushVendor vendor, boolean isOnlineServer) {
        // Maps a vendor to its adapter singleton, records it for stopPushSdk and registers it with
        // internalCallback, so the adapter's registration id and messages flow back into this
        // class.
        logger.info("startPushVendorSdk-> start to register third part push: "
                + vendor.getStringValue());
        IPushBase pushBase = null;
        // Only the four listed vendors have adapters. Any other value, NOPUSH included, leaves
        // pushBase null and returns without registering.
        if (PushVendor.EMUI == vendor) {
            pushBase = HuaweiPush.getInstance();
        } else if (PushVendor.MIUI == vendor) {
            pushBase = MiPush.getInstance();
        } else if (PushVendor.OPPO == vendor) {
            pushBase = OPush.getInstance();
        } else if (PushVendor.VIVO == vendor) {
            pushBase = VivoPush.getInstance();
        }

        if (null == pushBase) {
            return;
        }

        // Adds come from the vendor-list response callback; the lock serialises them on the set
        // itself.
        synchronized (mInternalPushList) {
            mInternalPushList.add(pushBase);
        }
        // Registration is asynchronous; success arrives later through internalCallback.onRegister.
        pushBase.register(mContext, isOnlineServer, internalCallback);
    }

    /**
     * Null until the first bindUser settles a client id.
     */
    @Override
    public String getClientId() {
        return mClientId;
    }

    /**
     * The same literal is sent as sdkVersion in bind bodies and in the User-Agent header.
     */
    @Override
    public String getSdkVersion() {
        return "v3.1";
    }

    /**
     * Stores credentials and identity, then starts asynchronous work and returns at once. The
     * server bind itself happens only after a vendor adapter registers and onRegister calls
     * getAccessIpAddress, with the outcome reported through onBind.
     */
    @Override
    public ResultCode bindUser(String appId, String appKey, String userId, String password, String clientId, String appVersion) {
        logger.info("bindUser invoked!");
        if (!mIsSdkStarted) {
            logger.error("bindUser-> push sdk not started, call startPushSdk first!");
            return ResultCode.Result_PushSdkNotStarted;
        }

        // A new trace id is made before validation, so even a rejected call replaces the previous
        // one.
        mTraceId = UUID.randomUUID().toString();
        // Only appId and appKey are required; userId, password, clientId and appVersion may be
        // null or empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            logger.error("bindUser-> invalid parameter!");
            return ResultCode.Result_ParamErr;
        }
        mAppId = appId;
        mAppKey = appKey;
        mUserId = userId;
        mPassword = password;

        // 外面传进来版本号
        mAppVersion = appVersion;
        // Re-arms the one-time client id notice for this bind.
        mIsAlreadyReportCid = false;

        // A null userId leaves any previously saved key_pspush_id untouched.
        if (null != mUserId) {
            SharedPreferencesUtils.setParam(mContext, "key_pspush_id", mUserId);
        }

        // Shared static fields let log reports made elsewhere carry this bind's app, user and
        // trace ids.
        LogReportUtils.sAppId = mAppId;
        LogReportUtils.sUserId = mUserId;
        LogReportUtils.sTraceId = mTraceId;
        // Client id precedence: a non-empty argument wins, then the value saved under
        // key_pspush_cid, then a new UUID with its four dashes removed, which takes 36 characters
        // down to 32 hex digits.
        if (!TextUtils.isEmpty(clientId)) {
            mClientId = clientId;
        } else if (TextUtils.isEmpty(mClientId =
                (String) SharedPreferencesUtils.getParam(mContext, "key_pspush_cid", ""))) {
            mClientId = UUID.randomUUID().toString().replaceAll("-", "");
        }
        // Saving the id lets later binds reuse it. Two independent lookups then start, channel
        // configuration and vendor list, and each may query GSLB on its own.
        SharedPreferencesUtils.setParam(mContext, "key_pspush_cid", mClientId);
        //拉取推送渠道配置
        getAccessIpAddress(new RestApiCallbackChannelConf());
        // 获取厂商推送通道
        getAccessIpAddress(new RestApiCallbackVender());
        // Backup GSLB and log-server IPs are applied from the local cache, or fetched anew, on
        // each bind.
        refreshBackupIp();
        // Result_OK here only means the requests were started.
        return ResultCode.Result_OK;
    }

    @Override
    public ResultCode unBindUser() {
        logger.info("unBindUser invoked");
        if (!mIsSdkStarted) {
            logger.error("unBindUser-> push sdk not started, call startPushSdk first!");
            return ResultCode.Result_PushSdkNotStarted;
        }

        // Unbinding needs a stored appId and at least one of user id or client id; otherwise the
        // call returns Result_UserNotBind.
        if (TextUtils.isEmpty(mAppId) || (TextUtils.isEmpty(mUserId) && TextUtils.isEmpty(mClientId))) {
            logger.error("invalid parameter!");
            return ResultCode.Result_UserNotBind;
        }

        // The result arrives later through onUnbind.
        getAccessIpAddress(new RestApiCallbackUnbindUser());
        return ResultCode.Result_OK;
    }

    /* ==============================================================================================  内部业务方法  ==============================================================================================*/

    /*
     * @brief 绑定userid和一些必要的信息到push服务
     */
    private void bindUserInfo2Server(String pushServerIp, String pushServerPort, boolean isHttps
            , BindUserInfoReq bindUserInfoReq) {
        // Sends the bind request to the given push server and maps the reply onto
        // pushCallback.onBind. State 0 gives success, any other state gives Result_ServerErr with
        // the server message, and a transport failure gives Result_NetErr.
        logger.info("bindUserInfo2Server-> pushServerIp: " + pushServerIp
                + ", pushServerPort: " + pushServerPort + ", BindUserInfoReq:"
                + bindUserInfoReq.toString());

        // 判断网络是否ok
        int networkState = NetworkUtils.getNetworkState(mContext);
        // A network state of 0 is treated as offline and reported without sending anything.
        if (networkState == 0) {
            logger.error("network is unavailable!");
            pushCallback.onBind(mContext, false, ResultCode.Result_Network_Unavailable);
            return;
        }

        // A client is built on each call from the chosen host, port and scheme.
        PushServerApi pushApi = ApiClient.getPushApi(pushServerIp,
                pushServerPort, isHttps, mIsNetworkRequestRetry);
        Callback callback = new Callback<RestResult>() {
            @Override
            public void onResponse(Call<RestResult> call, Response<RestResult> response) {
                logger.info("bindUser restapi successful");
                RestResult result = response.body();
                // An empty body returns without calling onBind or sending the delay report.
                if (null == result) {
                    logger.error("bindUser restapi success but return body is null!");
                    return;
                }

                logger.info("bindUser restapi return body: " + result.toString());
                if (result.getState() != 0) {
                    logger.error("bindUserInfo2Server -> error from push server:"
                            + result.getMessage());
                    // The server message is stored on the shared Result_ServerErr constant itself,
                    // so any later reader of that constant sees it.
                    ResultCode.Result_ServerErr.setDetailReason(result.getMessage());

                    pushCallback.onBind(mContext, false, ResultCode.Result_ServerErr);
                } else {
                    pushCallback.onBind(mContext, true, ResultCode.Result_OK);
                }

                // The report reads startTime from requestInfoMap, so it must run before the entry
                // is removed.
                reportApiRequestSuccessLog(call, this, "bindUser");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestResult> call, Throwable t) {
                logger.info("bindUser restapi failed!");
                pushCallback.onBind(mContext, false, ResultCode.Result_NetErr);

                reportApiRequestFailureLog(call, this, "bindUser");
                requestInfoMap.remove(this);
            }

        };
        // Recorded before enqueue so the handler can compute the delay.
        HashMap<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("startTime", System.currentTimeMillis());
        requestInfoMap.put(callback, requestInfo);

        // Push-server auth headers: the token from GSLB, the bound password or an empty string,
        // and the app key.
        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        header.put("password", mPassword != null ? mPassword : "");
        header.put("appkey", mAppKey);
        Call<RestResult> call = pushApi.bindUser(header, bindUserInfoReq);
        call.enqueue(callback);
    }

    // 构造绑定参数
    private BindUserInfoReq getBindPushInfoBody() {
        // DeviceInfo must be initialised before its brand, OS version and sn getters are read.
        DeviceInfo.init(mContext);
        BindUserInfoReq bindUserInfo = new BindUserInfoReq();
        bindUserInfo.setAppId(mAppId);
        bindUserInfo.setUserId(mUserId);
        bindUserInfo.setClientId(mClientId);
        bindUserInfo.setDeviceBrand(DeviceInfo.getBrand());
        bindUserInfo.setDeviceMainBrand(RomUtil.deviceRom().getStringValue());
        bindUserInfo.setOs(1);
        bindUserInfo.setSystemVersion(DeviceInfo.getOSver());
        bindUserInfo.setAppVersion(mAppVersion);
        bindUserInfo.setSdkVersion("v3.1");
        bindUserInfo.setSn(DeviceInfo.getSn());
        // notifyDisabled is the inverse flag: enabled gives 1 ^ 1 = 0, and disabled gives 1 ^ 0 =
        // 1.
        int isNotifyEnabled = isNotifyEnabled() ? 1 : 0;
        bindUserInfo.setNotifyDisabled(1 ^ isNotifyEnabled);

        List<PushInfo> pushInfos = new ArrayList<>();

        // Copies one PushInfo per registered vendor under a lock on the map; before any
        // registration the list is empty.
        synchronized (mRegisterIdMap) {
            for (Map.Entry<PushVendor, String> entry : this.mRegisterIdMap.entrySet()) {
                PushInfo push = new PushInfo();
                push.setVenderId(entry.getKey().getIntValue());
                push.setPushId(entry.getValue());
                pushInfos.add(push);
            }
        }
        bindUserInfo.setPushInfos(pushInfos);
        return bindUserInfo;
    }

    /*
     * @brief Unbind用户
     */
    private void unBindUserFromServer(String pushServerIp, String pushServerPort, boolean isHttps) {
        // Mirrors the bind flow for unbinding and reports to onUnbind. A non-zero state maps to
        // Result_ServerErr without setting a detail reason.
        logger.info("unBindUserFromServer -> pushServerId: " + pushServerIp + ", pushServerPort:"
                + pushServerPort);

        // 判断网络是否ok
        int networkState = NetworkUtils.getNetworkState(mContext);
        if (networkState == 0) {
            logger.error("network is unavailable!");
            pushCallback.onUnbind(mContext, false, ResultCode.Result_Network_Unavailable);
            return;
        }

        PushServerApi pushApi = ApiClient.getPushApi(pushServerIp,
                pushServerPort, isHttps, mIsNetworkRequestRetry);
        Callback callback = new Callback<RestResult>() {
            @Override
            public void onResponse(Call<RestResult> call, Response<RestResult> response) {
                logger.info("unbindUser restapi successful!");
                RestResult result = response.body();
                if (null == result) {
                    logger.error("unbindUser restapi success but return body is null");
                    return;
                }

                logger.info("unbindUser restapi return body: " + result.toString());
                if (result.getState() != 0) {
                    pushCallback.onUnbind(mContext, false, ResultCode.Result_ServerErr);
                } else {
                    pushCallback.onUnbind(mContext, true, ResultCode.Result_OK);
                }

                reportApiRequestSuccessLog(call, this, "unbindUser");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestResult> call, Throwable t) {
                logger.info("unbindUser restapi failed!");
                pushCallback.onUnbind(mContext, false, ResultCode.Result_NetErr);

                reportApiRequestFailureLog(call, this, "unbindUser");
                requestInfoMap.remove(this);
            }

        };
        HashMap<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("startTime", System.currentTimeMillis());
        requestInfoMap.put(callback, requestInfo);

        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        header.put("password", mPassword != null ? mPassword : "");
        header.put("appkey", mAppKey);
        // The device sn joins appId, userId and clientId as identifying arguments of the unbind
        // call.
        DeviceInfo.init(mContext);
        String sn = DeviceInfo.getSn();
        Call<RestResult> call = pushApi.unbindUser(header, mAppId, mUserId, mClientId, sn);
        call.enqueue(callback);
    }

    // 查询push服务地址
    private void getAccessIpAddress(final IRestApiCallbackType restCallbackType) {
        // Single entry point for every push-server request. The callback type object only selects
        // which request runs once an access point is known; it is never passed to Retrofit.
        logger.info("getAccessIpAddress invoke");
        // 判断网络是否ok
        int networkState = NetworkUtils.getNetworkState(mContext);
        // When offline, unbind requests report through onUnbind and every other type reports
        // through onBind, including vendor, channel and receipt lookups.
        if (networkState == 0) {
            logger.error("network is unavailable!");
            if (restCallbackType instanceof RestApiCallbackUnbindUser) {
                pushCallback.onUnbind(mContext, false, ResultCode.Result_Network_Unavailable);
            } else {
                pushCallback.onBind(mContext, false, ResultCode.Result_Network_Unavailable);
            }
            return;
        }
        // 获取接入点地址和端口
        String pushServerIp = PushConfig.getPrimaryAccessPointAddr();
        // Host and port must both be cached for the GSLB query to be skipped; the scheme flag
        // comes from the same cache.
        String pushServerPort = PushConfig.getPrimaryAccessPointPort();
        boolean isHttps = PushConfig.isAccessPointHttpsEnable();

        // 已有接入点地址时直接请求，否则先向GSLB查询接入点
        if (!TextUtils.isEmpty(pushServerIp) && !TextUtils.isEmpty(pushServerPort)) {
            // Dispatch is by concrete type; a type not listed here does nothing.
            if (restCallbackType instanceof RestApiCallbackBindUser) {
                // 绑定
                BindUserInfoReq bindUserReq = getBindPushInfoBody();
                bindUserInfo2Server(pushServerIp, pushServerPort, isHttps, bindUserReq);
            } else if (restCallbackType instanceof RestApiCallbackUnbindUser) {
                // 解绑
                unBindUserFromServer(pushServerIp, pushServerPort, isHttps);
            } else if (restCallbackType instanceof RestApiCallbackVender) {
                // 获取注册信息
                getPushVender(pushServerIp, pushServerPort, isHttps);
            } else if (restCallbackType instanceof RestApiCallbackReportRecvStatus) {
                RestApiCallbackReportRecvStatus callback =
                        (RestApiCallbackReportRecvStatus) restCallbackType;
                // 上报消息回执
                reportRecvStatus2Server(pushServerIp, pushServerPort, isHttps
                        , callback.getUserId(), callback.getTaskId(), callback.getVenderId());
            } else if (restCallbackType instanceof RestApiCallbackChannelConf) {
                // 获取推送渠道配置
                getChannelsConfig(pushServerIp, pushServerPort, isHttps);
            }
            // Nothing more is needed once a cached access point has been used.
            return;
        }
        // 查询接入点
        GslbServerApi gslbSrvApi =
                ApiClient.getGslbRestApi(mGslbSrvIpAddr, mGslbSrvPort, mIsGslbHttps
                        , mIsNetworkRequestRetry);
        // On success the reply both caches the access point in PushConfig and runs the requested
        // follow-up, so later calls take the cached branch above.
        Callback callback = new Callback<RestPushAccessPointResp>() {
            @Override
            public void onResponse(Call<RestPushAccessPointResp> call, Response<RestPushAccessPointResp> response) {
                logger.info("getAccessIpAddress restapi successful!");
                RestPushAccessPointResp result = response.body();
                // A missing body reports Result_GetAccessPointErr through onBind, whatever the
                // request type.
                if (null == result) {
                    logger.error("getAccessIpAddress restapi success but return body is null!");
                    pushCallback.onBind(mContext, false, ResultCode.Result_GetAccessPointErr);
                    return;
                }

                RestPushAccessPointResp.RestAccessPointResp accessInfo = result.getContent();
                int errCode = result.getState();
                // A non-zero state is mapped to a ResultCode and sent to onBind, and no follow-up
                // request runs.
                if (errCode != 0) {
                    logger.error("getAccessIpAddress-> get access push server error!");
                    ResultCode tempResult;
                    // 6: AppID不存在, 7: Token不正确
                    switch (errCode) {
                        case 6:
                            tempResult = ResultCode.Result_AppIdNotExist;
                            break;
                        case 7:
                            tempResult = ResultCode.Result_AppTokenInvalid;
                            break;
                        default:
                            tempResult = ResultCode.Result_GetAccessPointErr;
                            break;
                    }
                    // 返回错误
                    pushCallback.onBind(mContext, false, tempResult);
                } else {
                    // Token and cip are stored before the list is checked, so they are updated
                    // even when the list turns out empty.
                    mProxyList = accessInfo.getAddrs();
                    mToken = accessInfo.getKey();
                    mCip = accessInfo.getCip();
                    LogReportUtils.sCip = mCip;

                    if (mProxyList == null || mProxyList.size() == 0) {
                        logger.error("getAccessIpAddress restapi return accesspoint ip list is null or empty!");
                        pushCallback.onBind(mContext, false, ResultCode.Result_GetAccessPointErr);
                        return;
                    }
                    logger.info("getAccessIpAddress restapi success and body is: "
                            + result.toString());
                    String pushServerIp = null;
                    String pushServerPort = null;
                    boolean isHttps = false;
                    String accessPointIp = mProxyList.get(0).getProxy();
                    if (!TextUtils.isEmpty(accessPointIp)) {
                        Uri preferUri = Uri.parse(accessPointIp);
                        pushServerIp = preferUri.getHost();
                        pushServerPort = preferUri.getPort() + "";
                        String scheme = preferUri.getScheme();
                        isHttps = "https".equalsIgnoreCase(scheme);
                        PushConfig.setPrimaryAccessPointAddr(pushServerIp);
                        PushConfig.setPrimaryAccessPointPort(pushServerPort);
                        PushConfig.setAccessPointHttpsEnable(isHttps);
                    }
                    // A secondary is stored only when the list has exactly two entries; longer
                    // lists leave the stored secondary unchanged.
                    if (mProxyList.size() == 2 && mProxyList.get(1) != null) {
                        String accessPointIpTwo = mProxyList.get(1).getProxy();
                        if (!TextUtils.isEmpty(accessPointIpTwo)) {
                            Uri preferUriTwo = Uri.parse(accessPointIpTwo);
                            PushConfig.setSecondaryAccessPointAddr(preferUriTwo.getHost());
                            PushConfig.setSecondaryAccessPointPort(preferUriTwo.getPort() + "");
                            String schemeTwo = preferUriTwo.getScheme();
                            PushConfig.setSecondaryAccessPointHttpsEnable("https".equalsIgnoreCase(schemeTwo));
                        }
                    }
                    // Same dispatch as the cached branch, now using the freshly parsed primary.
                    if (restCallbackType instanceof RestApiCallbackBindUser) {
                        // 绑定
                        BindUserInfoReq bindUserReq = getBindPushInfoBody();
                        bindUserInfo2Server(pushServerIp, pushServerPort, isHttps, bindUserReq);
                    } else if (restCallbackType instanceof RestApiCallbackUnbindUser) {
                        // 解绑
                        unBindUserFromServer(pushServerIp, pushServerPort, isHttps);
                    } else if (restCallbackType instanceof RestApiCallbackVender) {
                        // 获取的注册信息
                        getPushVender(pushServerIp, pushServerPort, isHttps);
                    } else if (restCallbackType instanceof RestApiCallbackReportRecvStatus) {
                        RestApiCallbackReportRecvStatus callback =
                                (RestApiCallbackReportRecvStatus) restCallbackType;
                        // 上报消息回执
                        reportRecvStatus2Server(pushServerIp, pushServerPort
                                , isHttps, callback.getUserId(), callback.getTaskId(), callback.getVenderId());
                    } else if (restCallbackType instanceof RestApiCallbackChannelConf) {
                        // 获取推送渠道配置
                        getChannelsConfig(pushServerIp, pushServerPort, isHttps);
                    }
                }
                // Also reached after an error state; only the null-body and empty-list returns
                // skip the report and the entry removal.
                reportApiRequestSuccessLog(call, this, "getAccessPoint");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestPushAccessPointResp> call, Throwable t) {
                logger.info("getAccessIpAddress restapi failed!");
                // Any transport failure reports Result_GetAccessPointNetworkErr through onBind,
                // including for unbind.
                pushCallback.onBind(mContext, false, ResultCode.Result_GetAccessPointNetworkErr);
                reportApiRequestFailureLog(call, this, "getAccessPoint");
                requestInfoMap.remove(this);
            }

        };
        // Without an appId, nothing is sent, no start time is recorded and no callback fires.
        if (!TextUtils.isEmpty(mAppId)) {
            HashMap<String, Object> requestInfo = new HashMap<>();
            requestInfo.put("startTime", System.currentTimeMillis());
            requestInfoMap.put(callback, requestInfo);

            // 签名时间戳：当前秒数 + 600
            long timestamp = System.currentTimeMillis() / 1000 + 600L;
            // The string signed with MD5Util is appId, appKey and the timestamp, each followed by
            // a newline. For instance, a current time of 1,000,000 s gives timestamp 1,000,600 in
            // both the signed text and X-PS-Timestamp.
            StringBuilder builder = new StringBuilder();
            builder.append(mAppId).append("\n");
            builder.append(mAppKey).append("\n");
            builder.append(timestamp).append("\n");
            String signature = MD5Util.encrypt(builder.toString());

            Map<String, String> headerMap = new HashMap<>();
            headerMap.put("X-PS-AppID", mAppId);
            headerMap.put("X-PS-Timestamp", timestamp + "");
            headerMap.put("X-PS-Signature", signature);
            headerMap.put("X-PS-Version", "1");
            // Host always names the online GSLB domain from PushConfig, even when the connection
            // goes to the dev address.
            headerMap.put("Host", PushConfig.getGslbServerDomain());
            headerMap.put("User-Agent", "android-pspush-" + getSdkVersion());

            // mUserId为空时用cid替代
            String accessUser = mUserId;
            if (TextUtils.isEmpty(mUserId)) {
                accessUser = mClientId;
            }
            // GSLB is queried with appId and the user id, or the client id when the user id is
            // empty.
            Call<RestPushAccessPointResp> call =
                    gslbSrvApi.getPushAccessPoint(headerMap, mAppId, accessUser);
            call.enqueue(callback);
        } else {
            logger.error("getAccessIpAddress --> mAppId");
        }
    }

    /*
     * @brief 获得第三方的Push通道
     */
    private void getPushVender(String pushServerIp, String pushServerPort, boolean isHttps) {
        // Asks the push server which vendor channels to use and starts each listed adapter. Error
        // states reach the app as onBind failures; transport failures appear only as a log report.
        logger.info("getPushVendor invoke");

        // 判断网络是否ok
        int networkState = NetworkUtils.getNetworkState(mContext);
        if (networkState == 0) {
            logger.error("network is unavailable!");
            pushCallback.onBind(mContext, false, ResultCode.Result_Network_Unavailable);
            return;
        }

        PushServerApi pushApi = ApiClient.getPushApi(pushServerIp,
                pushServerPort, isHttps, mIsNetworkRequestRetry);
        Callback callback = new Callback<RestGetVendorResp>() {
            @Override
            public void onResponse(Call<RestGetVendorResp> call, Response<RestGetVendorResp> response) {
                logger.info("getPushVendor restapi invoked successful!");
                RestGetVendorResp result = (RestGetVendorResp) response.body();
                if (null == result) {
                    logger.error("getPushVendor restapi success but return body is null!");
                    return;
                }
                logger.info("getPushVendor restapi success and return body is: " + result.toString());

                List<Integer> vendorIdList = result.getContent();
                int errCode = result.getState();
                // State 0 with a null or empty list also counts as failure and falls to the
                // default Result_GetPushVendorErr.
                if (errCode != 0 || (null == vendorIdList) || (vendorIdList.size() <= 0)) {
                    logger.error("getPushVender -> result code: " + result.getState()
                            + ", get vendor failed!");
                    ResultCode tempResult;
                    // 6: AppID不存在, 7: Token不正确
                    switch (errCode) {
                        case 6:
                            tempResult = ResultCode.Result_AppIdNotExist;
                            break;
                        case 7:
                            tempResult = ResultCode.Result_AppTokenInvalid;
                            break;
                        default:
                            tempResult = ResultCode.Result_GetPushVendorErr;
                            break;
                    }

                    // 返回错误
                    pushCallback.onBind(mContext, false, tempResult);
                } else {
                    // Old registration ids are dropped before adapters restart, so only vendors in
                    // this list contribute ids to later binds.
                    mRegisterIdMap.clear();
                    for (Integer venderId : vendorIdList) {
                        PushVendor pushVendor = PushVendor.fromVendorId(venderId);
                        if (pushVendor == PushVendor.NOPUSH) {
                            logger.error("getPushVendor-> get vender id is -1, should not start any push sdk!");
                        } else {
                            // Adapters are always started with true for the online flag, whatever
                            // startPushSdk was given.
                            startPushVendorSdk(pushVendor, true);
                        }
                    }
                }
                reportApiRequestSuccessLog(call, this, "getVender");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestGetVendorResp> call, Throwable t) {
                // A failure here does not notify the app.
                logger.info("getVendor restapi failed");
                reportApiRequestFailureLog(call, this, "getVender");
                requestInfoMap.remove(this);
            }
        };
        // Checked after the callback is built but before any state is recorded, so a missing appId
        // sends nothing.
        if (TextUtils.isEmpty(mAppId)) {
            logger.error("getVendor --> mAppId/mUserId is null or empty");
            return;
        }

        HashMap<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("startTime", System.currentTimeMillis());
        requestInfoMap.put(callback, requestInfo);

        DeviceInfo.init(mContext);
        // The ROM type is sent as its integer value in string form.
        String romType = RomUtil.deviceRom().getIntValue() + "";
        String encodeOSver = null;
        try {
            // The OS version is URL-encoded for the query; if encoding throws, the argument stays
            // null. UTF-8 is a charset every Java platform must support.
            encodeOSver = URLEncoder.encode(DeviceInfo.getOSver(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        String sdkVer = getSdkVersion();

        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        header.put("password", mPassword != null ? mPassword : "");
        header.put("appkey", mAppKey);

        // Arguments, in order: headers, appId, userId, clientId, SDK version, ROM type, encoded OS
        // version.
        Call<RestGetVendorResp> getVendorCall =
                pushApi.getPushVender(header, mAppId, mUserId, mClientId,
                        sdkVer, romType, encodeOSver);
        getVendorCall.enqueue(callback);
    }

    /*
     * @brief 上报收到消息的回执
     */
    private void reportRecvStatus2Server(String pushServerIp, String pushServerPort
            , boolean isHttps, String userId, String taskId, final int venderId) {
        // Sends a receipt for a message task to the push server. This path has no network check,
        // and the reply affects only the delay report.
        logger.info("reportRecvStatus2Server -> pushServerId: " + pushServerIp
                + ", pushServerPort:" + pushServerPort);

        PushServerApi pushApi = ApiClient.getPushApi(pushServerIp,
                pushServerPort, isHttps, mIsNetworkRequestRetry);
        Callback callback = new Callback<RestResult>() {
            @Override
            public void onResponse(Call<RestResult> call, Response<RestResult> response) {
                logger.info("reportRecvStatus2Server restapi successful!");
                RestResult result = response.body();
                if (null == result) {
                    logger.error("reportRecvStatus2Server restapi success but return body is null");
                    return;
                }

                logger.info("reportRecvStatus2Server restapi return body: "
                        + result.toString());
                result.getState();

                reportApiRequestSuccessLog(call, this, "reportMessage");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestResult> call, Throwable t) {
                logger.info("reportRecvStatus2Server restapi failed!");
                reportApiRequestFailureLog(call, this, "reportMessage");
                requestInfoMap.remove(this);
            }

        };
        HashMap<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("startTime", System.currentTimeMillis());
        requestInfoMap.put(callback, requestInfo);

        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        header.put("password", mPassword);
        header.put("appkey", mAppKey);

        // The receipt carries the task, user and vendor ids given by the
        // RestApiCallbackReportRecvStatus object.
        PushMessgaReportBody body = new PushMessgaReportBody();
        body.setTaskId(taskId);
        body.setUserId(userId);
        body.setVenderId(venderId);
        Call<RestResult> call = pushApi.reportMsgStatus(header, body);
        call.enqueue(callback);
    }

    /**
     * Builds a failure log entry with code 1 for a tracked request. The delay is now minus the
     * stored startTime; a request started at 10,000 and failing at 11,250 logs 1,250 ms. The
     * requestInfoMap entry must still exist when this runs.
     */
    private void reportApiRequestFailureLog(Call call, Callback callback, String msgName) {
        HashMap<String, Object> requestInfo = requestInfoMap.get(callback);
        int delay = (int) (System.currentTimeMillis() - (Long) requestInfo.get("startTime"));
        URI uri = call.request().url().uri();
        LogCommonPriData logCommonPriData = new LogCommonPriData();
        logCommonPriData.setUrl(uri.toString());
        logCommonPriData.setCode(1);
        logCommonPriData.setDelay(delay);
        logCommonPriData.setDns(0L);
        logCommonPriData.setMsg(msgName);
        String host = uri.getHost();
        // Reported with type 0 and the request's own host.
        LogReportUtils.reportLogByDomain(LogReportUtils.createApiRequestLogInfo(mAppId, mUserId, 0, mCip
                , host, mTraceId, logCommonPriData, mContext));
    }

    /**
     * Success counterpart with code 0; the delay is truncated to int milliseconds.
     */
    private void reportApiRequestSuccessLog(Call call, Callback callback, String msgName) {
        HashMap<String, Object> requestInfo = requestInfoMap.get(callback);
        int delay = (int) (System.currentTimeMillis() - (Long) requestInfo.get("startTime"));
        URI uri = call.request().url().uri();
        LogCommonPriData logCommonPriData = new LogCommonPriData();
        logCommonPriData.setUrl(uri.toString());
        logCommonPriData.setCode(0);
        logCommonPriData.setDelay(delay);
        logCommonPriData.setDns(0L);
        logCommonPriData.setMsg(msgName);
        String host = uri.getHost();
        // Requests addressed to the GSLB domain are logged under the stored GSLB backup IP instead
        // of the domain name.
        if (host.equalsIgnoreCase(PushConfig.getGslbServerDomain())) {
            host = PushConfig.getGslbServerBackupIp();
        }
        LogReportUtils.reportLogByDomain(LogReportUtils.createApiRequestLogInfo(mAppId, mUserId, 0, mCip
                , host, mTraceId, logCommonPriData, mContext));
    }

    /**
     * Log type 521 marks a received message, and the host is left empty.
     */
    private void reportRecMessageLog(Object logMessage, String msgName) {
        LogReportUtils.reportLogByDomain(LogReportUtils.createApiRequestLogInfo(mAppId, mUserId
                , 521, mCip, "", mTraceId, logMessage, mContext));
    }

    /**
     * Log type 520 marks a vendor registration id report.
     */
    private void reportPushCidLog(Object logMessage, String msgName) {
        LogReportUtils.reportLogByDomain(LogReportUtils.createApiRequestLogInfo(mAppId, mUserId
                , 520, mCip, "", mTraceId, logMessage, mContext));
    }

    /* ================================================= getter and setter ========================================== */
    public Context getmContext() {
        // Null before startPushSdk and after stopPushSdk.
        return mContext;
    }

    /**
     * Bridge from the vendor adapters: registration ids feed binds, and messages are forwarded to
     * the app callback and, except for clicks, logged.
     */
    private IInternalPushCallback internalCallback = new IInternalPushCallback() {
        @Override
        public void onRegister(Context context, String regId, PushVendor pushVendor) {
            // Registrations without a vendor or an id are ignored entirely.
            if (null == pushVendor || TextUtils.isEmpty(regId)) {
                logger.error("onRegister->vendor: report invalid push id!");
                return;
            }
            logger.info("onRegister->vendor:" + pushVendor.getStringValue() + ", id:" + regId);
            // A new id for the same vendor replaces the old one.
            mRegisterIdMap.put(pushVendor, regId);
            // On the first registration after each bind, the app is told the client id, not the
            // vendor id.
            if (!mIsAlreadyReportCid && null != pushCallback) {
                pushCallback.onReceiveClientId(context, mClientId);
                mIsAlreadyReportCid = true;
            }

            // 重新绑定设备ID和通道ID，然后上报CID日志。
            RestApiCallbackBindUser restApiCallback = new RestApiCallbackBindUser();
            // Every registration triggers a full bind. With two vendors, the first bind carries
            // one PushInfo and the second carries both, because getBindPushInfoBody copies the
            // whole map each time.
            getAccessIpAddress(restApiCallback);
            // The registration is also logged with the vendor id, SDK version and user id.
            LogReportCidMsgBody logReportCidMsg = new LogReportCidMsgBody();
            logReportCidMsg.setPushCid(regId);
            logReportCidMsg.setSdkVersion(getSdkVersion());
            logReportCidMsg.setVenderId(pushVendor.getIntValue());
            logReportCidMsg.setUserId(mUserId);
            reportPushCidLog(logReportCidMsg, "reportPushCid");
        }

        @Override
        public void onUnRegister(Context context, PushVendor pushVendor) {
            // Removes the id so later binds stop sending it; a vendor with no stored id is
            // ignored.
            if (mRegisterIdMap.containsKey(pushVendor)) {
                logger.info("onUnRegister->vendor" + pushVendor.getStringValue());
                mRegisterIdMap.remove(pushVendor);
            }
        }

        @Override
        public void onMessage(Context context, PushMsgEntity pushMessage) {
            logger.info("onMessage-> received notification message: "
                    + pushMessage.toString());
            if (null != pushCallback) {
                pushCallback.onMessage(context, pushMessage);
            }
            // The receipt log uses the message id and the vendor's integer id.
            LogRecvMsgBody logRecvMsgBody = new LogRecvMsgBody();
            logRecvMsgBody.setMsgId(pushMessage.getMsgId());
            logRecvMsgBody.setVenderId(pushMessage.getPushVendor().getIntValue());
            reportRecMessageLog(logRecvMsgBody, "recvMessage");
        }

        @Override
        public void onReceiveClientId(Context context, String regId) {
            // Passes the adapter-supplied id straight through, without the once-per-bind gate that
            // onRegister uses.
            pushCallback.onReceiveClientId(context, regId);
        }

        @Override
        public void onCustomMessage(Context context, PushMsgEntity pushMessage) {
            logger.info("onCustomMessage-> received custom message: "
                    + pushMessage.toString());
            if (null != pushCallback) {
                pushCallback.onCustomMessage(context, pushMessage);
            }
            // Logged the same way as notification messages.
            LogRecvMsgBody logRecvMsgBody = new LogRecvMsgBody();
            logRecvMsgBody.setMsgId(pushMessage.getMsgId());
            logRecvMsgBody.setVenderId(pushMessage.getPushVendor().getIntValue());
            reportRecMessageLog(logRecvMsgBody, "recvMessage");
        }

        // Clicks are forwarded only; no log is sent.
        @Override
        public void onMessageClicked(Context context, PushMsgEntity pushMessage) {
            logger.info("onMessageClicked-> notification message clicked: "
                    + pushMessage.toString());
            if (null != pushCallback) {
                pushCallback.onMessageClicked(context, pushMessage);
            }
        }
    };

    /**
     * Applies backup GSLB and log-server IPs from a cached, encrypted GSLB reply. If the cache is
     * missing, stale or unusable, it clears the cache and starts a fetch, whose result is applied
     * only on a later call.
     */
    private void refreshBackupIp() {
        // 本地拿取备用的IP
        String backupJsonString = (String) SharedPreferencesUtils.getParam(mContext
                , "key_backup_ip_data", "");
        try {
            if (!TextUtils.isEmpty(backupJsonString)) {
                LocalBackupIpInfo localBackupIpInfo = GsonUtils.GsonToBean(
                        backupJsonString, LocalBackupIpInfo.class);
                if (null != localBackupIpInfo) {
                    // The cache lives 604800000 ms, which is 7 × 24 × 3600 × 1000, counted from
                    // when fetchBackupIpByApi stored it.
                    if (localBackupIpInfo.getTimestamp() + 604800000L >
                            System.currentTimeMillis()) {
                        // The stored data is the raw GSLB body, decrypted here with the fixed key
                        // before parsing.
                        String decryptData = AESUtils.decrypt(localBackupIpInfo.getEncryptData()
                                , "<backup-ip-aes-key>");
                        LocalBackupIpInfo.BackupIpEntity backupIpEntity = GsonUtils.GsonToBean(
                                decryptData, LocalBackupIpInfo.BackupIpEntity.class);
                        // Only a reply with state 0 and a non-empty domain list is used.
                        if (null != backupIpEntity && backupIpEntity.getState() == 0) {
                            LocalBackupIpInfo.DomainsData domainsData = backupIpEntity.getContent();
                            if (null != domainsData && null != domainsData.getDomains()
                                    && domainsData.getDomains().size() > 0) {
                                List<LocalBackupIpInfo.DomainDataElement> domains
                                        = domainsData.getDomains();
                                // Each entry is matched by case-insensitive domain to either the
                                // GSLB domain or the log-server domain; other domains are ignored.
                                for (LocalBackupIpInfo.DomainDataElement item : domains) {
                                    String domainName = item.getDomain();
                                    ArrayList<String> ipsData = item.getIps();
                                    if (!TextUtils.isEmpty(domainName)
                                            && domainName.equalsIgnoreCase(
                                            PushConfig.getGslbServerDomain())) {
                                        if (null != ipsData && !ipsData.isEmpty() && !
                                                TextUtils.isEmpty(ipsData.get(0))) {
                                            String[] serverIpAndPort = ipsData.get(0).split(":");
                                            if (!TextUtils.isEmpty(serverIpAndPort[0])) {
                                                PushConfig.setGslbServerBackupIp(
                                                        serverIpAndPort[0]);
                                            }
                                            if (!TextUtils.isEmpty(serverIpAndPort[1])) {
                                                PushConfig.setGslbServerBackupIpPort(
                                                        serverIpAndPort[1]);
                                            }
                                        }
                                    } else if (!TextUtils.isEmpty(domainName)
                                            && domainName.equalsIgnoreCase(
                                            PushConfig.getLogServerDomain())) {
                                        if (null != ipsData && !ipsData.isEmpty()
                                                && !TextUtils.isEmpty(ipsData.get(0))) {
                                            String[] serverIpAndPort = ipsData.get(0).split(":");
                                            if (!TextUtils.isEmpty(serverIpAndPort[0])) {
                                                PushConfig.setLogServerBackupIp(serverIpAndPort[0]);
                                            }
                                            if (!TextUtils.isEmpty(serverIpAndPort[1])) {
                                                PushConfig.setLogServerBackupIpPort(
                                                        serverIpAndPort[1]);
                                            }
                                        }
                                    }
                                }
                                // Returns once a usable domain list has been processed, even if no
                                // domain matched.
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse or decrypt errors fall through to the refetch.
            logger.error("convert json to object failed!");
        }

        // 超过7天或者本地没有，去后台拉取新的IP
        SharedPreferencesUtils.setParam(mContext, "key_backup_ip_data", "");
        // Reached when the cache is missing, expired or unusable. With the stored entry blanked, a
        // failed fetch is tried again on the next bind.
        fetchBackupIpByApi();
    }

    /**
     * Requests backup IPs from GSLB and stores the encrypted body untouched, with the current
     * time. The request is not tracked in requestInfoMap and sends no delay log.
     */
    private void fetchBackupIpByApi() {
        GslbServerApi gslbSrvApi =
                ApiClient.getGslbRestApi(mGslbSrvIpAddr, mGslbSrvPort, mIsGslbHttps
                        , mIsNetworkRequestRetry);
        Callback callback = new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                logger.info("getBackupIp restapi successful!");
                String result = response.body();
                // An empty body stores nothing, leaving the blanked cache for the next attempt.
                if (!TextUtils.isEmpty(result)) {
                    LocalBackupIpInfo localBackupIpInfo = new LocalBackupIpInfo();
                    long timestamp = System.currentTimeMillis();
                    localBackupIpInfo.setEncryptData(result);
                    localBackupIpInfo.setTimestamp(timestamp);
                    // Saved as LocalBackupIpInfo JSON so that refreshBackupIp can check its age
                    // before decrypting.
                    SharedPreferencesUtils.setParam(mContext
                            , "key_backup_ip_data", GsonUtils.GsonString(localBackupIpInfo));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                logger.info("getBackupIp restapi failed!");
            }
        };
        // appId is needed for both the signature and the query.
        if (TextUtils.isEmpty(mAppId)) {
            logger.error("getBackupIp --> mAppId is null or empty");
            return;
        }

        // Same signing scheme as the access-point query: MD5 over appId, appKey and the current
        // seconds plus 600, each newline-terminated.
        long timestamp = System.currentTimeMillis() / 1000 + 600L;
        StringBuilder builder = new StringBuilder();
        builder.append(mAppId).append("\n");
        builder.append(mAppKey).append("\n");
        builder.append(timestamp).append("\n");
        String signature = MD5Util.encrypt(builder.toString());

        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("X-PS-AppID", mAppId);
        headerMap.put("X-PS-Timestamp", timestamp + "");
        headerMap.put("X-PS-Signature", signature);
        headerMap.put("X-PS-Version", "1");
        headerMap.put("Host", PushConfig.getGslbServerDomain());
        headerMap.put("User-Agent", "android-pspush-" + getSdkVersion());
        Call<String> call = gslbSrvApi.getBackupIps(headerMap, mAppId);
        call.enqueue(callback);
    }

    /**
     * Fetches notification channel definitions and hands them to ChannelUtils; failures are only
     * logged and never sent to the app.
     */
    private void getChannelsConfig(final String pushServerId, final String pushServerPort, final boolean isHttps) {
        logger.info("getChannelConfig invoke");

        // 判断网络是否ok
        int networkState = NetworkUtils.getNetworkState(mContext);
        // When offline, the method returns silently.
        if (networkState == 0) {
            logger.error("network is unavailable!");
            return;
        }
        PushServerApi pushApi = ApiClient.getPushApi(pushServerId,
                pushServerPort, isHttps, mIsNetworkRequestRetry);
        Callback callback = new Callback<RestGetChannelsConfResp>() {
            @Override
            public void onResponse(Call<RestGetChannelsConfResp> call, Response<RestGetChannelsConfResp> response) {
                logger.info("getChannelsConfig restapi invoked successful!");
                RestGetChannelsConfResp result = (RestGetChannelsConfResp) response.body();
                if (null == result) {
                    logger.error("getChannelsConfig restapi success but return body is null!");
                    return;
                }
                logger.info("getChannelsConfig restapi success and return body is: " + result.toString());

                int errCode = result.getState();
                List<RestGetChannelsConfResp.PushChannel> pushChannels = result.getContent();
                if (errCode != 0 || (null == pushChannels) || (pushChannels.size() <= 0)) {
                    logger.error("getChannelsConfig -> result code: " + result.getState()
                            + ", get channels config failed!");

                } else {
                    // Each server channel is copied field by field into a
                    // ChannelUtils.ChannelInfo.
                    List<ChannelUtils.ChannelInfo> channels = new ArrayList<>();
                    for (RestGetChannelsConfResp.PushChannel channel : pushChannels) {
                        ChannelUtils.ChannelInfo info = new ChannelUtils.ChannelInfo();
                        info.channelId = channel.getChannelId();
                        info.channelDes = channel.getChannelDesc();
                        info.channleName = channel.getChannelName();
                        info.importance = channel.getImportance();
                        channels.add(info);
                    }
                    // ChannelUtils gets the Context before it creates or deletes channels.
                    ChannelUtils.setContext(mContext);
                    ChannelUtils.createAndDeleteChannels(channels);
                }
                reportApiRequestSuccessLog(call, this, "channelConf");
                requestInfoMap.remove(this);
            }

            @Override
            public void onFailure(Call<RestGetChannelsConfResp> call, Throwable t) {
                logger.info("getChannelsConfig restapi failed");
                reportApiRequestFailureLog(call, this, "channelConf");
                requestInfoMap.remove(this);
            }
        };
        if (TextUtils.isEmpty(mAppId)) {
            logger.error("getChannelsConfig --> mAppId is null or empty");
            return;
        }

        HashMap<String, Object> requestInfo = new HashMap<>();
        requestInfo.put("startTime", System.currentTimeMillis());
        requestInfoMap.put(callback, requestInfo);

        DeviceInfo.init(mContext);
        String romType = RomUtil.deviceRom().getIntValue() + "";
        String encodeOSver = null;
        try {
            encodeOSver = URLEncoder.encode(DeviceInfo.getOSver(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, e.toString());
        }
        String sdkVer = getSdkVersion();

        Map<String, String> header = new HashMap<>();
        header.put("token", mToken);
        header.put("password", mPassword != null ? mPassword : "");
        header.put("appkey", mAppKey);

        // The argument order differs from getPushVender: appId, clientId, appVersion, SDK version,
        // encoded OS version, then ROM type.
        Call<RestGetChannelsConfResp> getVendorCall =
                pushApi.getChannelsConfig(header, mAppId, mClientId, mAppVersion, sdkVer
                        , encodeOSver, romType);
        getVendorCall.enqueue(callback);
    }

    /**
     * Wraps NotificationManagerCompat.areNotificationsEnabled for mContext, so it needs a started
     * SDK.
     */
    private boolean isNotifyEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(mContext);
        boolean isOpened = manager.areNotificationsEnabled();
        return isOpened;
    }

}
