/*
 * Sets up the application at startup. Every process sets up the app context, MxBase and the Umeng
 * pre-init, but only the process named after the package goes further. That main process sets up
 * the service locator and, when the config reports debug, the push SDK logging. It then runs
 * library setup synchronously on the main thread, including giving ARouter its route tables by
 * reflection, and picks the device maker's push channel. Finally it runs service setup on a pool
 * thread, which may still be running after onCreate returns.
 */
package com.elsazo.glide;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;
import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.meituan.robust.PatchExecutor;
import com.elsazo.mxbase.MxBase;
import com.elsazo.mxsa.base.FrameAnimLoader;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.base.receiver.NetStateReceiver;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.CrashHandler;
import com.elsazo.mxsa.base.utils.DensityUtils;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.push.util.PushManager2;
import com.elsazo.mxsa.modules.update.UpdateService;
import com.elsazo.mxsa.network.NetworkConfig;
import com.elsazo.mxsa.robust.RobustCallbackLogger;
import com.elsazo.mxsa.robust.RobustPatchLoader;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SnowKingApplication extends MultiDexApplication {

    @Override
    public void onCreate() {

        super.onCreate();

        // App Context
        AppContext.init(this);

        // MxBase
        MxBase.init(this, AppConfig.getInstance().isDebug());

        // This runs in every process, before the main-process check, so secondary processes also
        // get the pre-init.
        UMConfigure.preInit(getApplicationContext(), AppConfig.getInstance().getUmengAppKey(), AppInfoUtils.getChannel());

        // init for main process
        if (isMainProcess()) {

            Logger.error("Process", "Init");

            // The locator is set up here, before the pool task that looks up UpdateService and
            // ConfigService through it.
            ServiceLocator.init(this, getPackageName());

            // 个推
            if (AppConfig.getInstance().isDebug()) {
                // The push SDK's debug logger and ARouter's log and debug modes are set only when
                // the config reports debug.
                initPush();
            }

            initLibraries();

            // push channel of this phone's maker
            PushManager2.getInstance().selectTarget();

            // 线程池中执行
            ThreadPoolManager.getInstance().submit(new SafeRunnable() {
                @Override
                public void execute() {
                    startServices(SnowKingApplication.this);
                }
            });

        }
    }

    /**
     * 主线程中同步执行的初始化
     */
    private void initLibraries() {

        // The runnable is built and run at once on the calling main thread, not posted.
        // ARouter.init must come before registerRoutes, because addRouteGroup and afterInit go
        // through the instance that init sets up.
        new SafeRunnable() {
            @Override
            public void execute() throws Exception {

                DensityUtils.init(AppContext.application);
                ARouter.init(AppContext.application);
                ForegroundMonitor.instance.init(AppContext.application);
                cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper.init(AppContext.application, null);

                // Crash
                CrashHandler.getInstance().install();

                // 网络状态监听
                registerReceiver(new NetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                registerRoutes();
            }
        }.run();
    }

    /**
     * Hands the app's route tables to ARouter, whatever found them at its init.
     */
    private static void registerRoutes() throws Exception {
        // Group classes are collected by name from each module's generated root table. Roots are
        // loaded by class name, so a module without one makes Class.forName throw, and the
        // exception leaves execute.
        Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
        for (String module : new String[]{"app", "arouterapi"}) {
            ((IRouteRoot) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Root$$" + module)
                    .getConstructor().newInstance()).loadInto(groups);
        }
        // Every group found is created through its no-arg constructor and added to ARouter.
        for (Class<? extends IRouteGroup> group : groups.values()) {
            ARouter.getInstance().addRouteGroup(group.getConstructor().newInstance());
        }
        // ARouter starts its interceptor service at init, from the tables it found then; with the
        // tables handed in after init, that start is run again.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    /**
     * 初始化个推
     */
    private void initPush() {

        // 捕获日志
        PushManager.getInstance().setDebugLogger(this, s -> Logger.error("PUSH_LOG", s));

        ARouter.openLog();
        ARouter.openDebug();
    }

    /**
     * 判断是否主进程
     */
    private boolean isMainProcess() {
        // With Objects.equals, a null process name counts as not main instead of throwing. The
        // comparison uses the build-time package name, so only a process named exactly
        // com.elsazo.mxsa passes.
        String processName = ProcessNameUtils.getCurrentProcessName();
        Logger.error("Process", processName);
        return Objects.equals(AppBuildConfig.PACKAGE_NAME, processName);
    }

    /**
     * Entry point for the pool task in onCreate; initServices therefore runs off the main thread.
     */
    public static void startServices(SnowKingApplication application) {

        application.initServices();
    }

    /**
     * init services
     */
    private void initServices() {

        // Network config is set up first. Next, the RxJava error handler is set so that errors
        // RxJava cannot deliver go to ExceptionUtils.reportException instead of being rethrown.
        NetworkConfig.init();

        // 底层监听回调
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler((io.reactivex.functions.Consumer<Throwable>) ExceptionUtils::reportException);

        // 初始化热更新
        UpdateService updateService = ServiceLocator.get(UpdateService.class);
        // The callback gets a version code and a patch file name; nothing is loaded when the name
        // is null or empty.
        updateService.checkPatchVersion((versionCode, files) -> {

            // 有补丁文件时加载补丁
            if (! TextUtils.isEmpty(files)) {

                // replace removes every ".jar" in the name, so a file named p1.jar reaches the
                // loader as p1.
                PatchExecutor patchExecutor = new PatchExecutor(AppContext.context,
                        new RobustPatchLoader(versionCode, files.replace(".jar", "")),
                        new RobustCallbackLogger());
                patchExecutor.start();
            }
        });

        // This runs as soon as checkPatchVersion returns; whether a patch is applied by then
        // depends on when that callback fires.
        ServiceLocator.get(ConfigService.class).initConfig();

        FrameAnimLoader.preloadAnimations();

        // The WebView cache directory under the app cache path is deleted on every start of the
        // main process.
        FileUtils.deleteRecursively(FileUtils.getCacheFilePath("WebView"));
    }
}
