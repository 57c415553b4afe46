/*
 * Hosts the teacher app's home screen, where a bottom navigation bar switches a pager of four
 * fragments that MainControlManager supplies and whose menu it builds. init registers for EventBus
 * events, starts a version check, wires the pager to the menu, selects the first tab from the
 * "page" extra, binds the push user and schedules a log upload. Each onResume asks the progress
 * presenter whether a lesson interaction is running, and checkProgressSuccess opens the matching
 * interaction screen by type. progressPresenter and mVersionPresenter are set only in init, so
 * init must run before onResume or any push event.
 */
package com.mimeria.teacher.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.MainApplication;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.InteractionProgressBean;
import com.mimeria.teacher.entity.model.MessageStatusEvent;
import com.mimeria.teacher.entity.model.VersionCheckBean;
import com.mimeria.teacher.home.adapter.FragmentAdapter;
import com.mimeria.teacher.interaction.CheckInteractionProgressContract;
import com.mimeria.teacher.interaction.CheckInteractionProgressPresenter;
import com.mimeria.teacher.interaction.service.AsyLoganUtil;
import com.mimeria.teacher.interaction.service.LoganReportService;
import com.mimeria.teacher.push.PushEvent;
import com.mimeria.teacher.update.AppVersionContract;
import com.mimeria.teacher.update.AppVersionManager;
import com.mimeria.teacher.update.AppVersionPresenter;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.ContextUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PlatformKind;
import com.mimeria.teacher.utils.PlatformKindUtil;
import com.mimeria.teacher.utils.SPHelper;
import com.mimeria.teacher.utils.CustomViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements AppVersionContract.View,CheckInteractionProgressContract.View {
    private CustomViewPager mPager;
    private BottomNavigationView mNavigation;
    /**
     * Built during field initialisation, so its constructor hands this activity to MainApplication
     * before onCreate runs.
     */
    private MainControlManager mMainManager = new MainControlManager(this);
    private AppVersionContract.Presenter mVersionPresenter;


    private CheckInteractionProgressPresenter progressPresenter;

    @Override
    protected boolean showBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initCloudService() {
        // Both branches end in MainControlManager.turnPushChannel, which binds the push user
        // through MsPushManager.
        if (PlatformKindUtil.getPlatform() == PlatformKind.AI) {
            mMainManager.turnPushChannel(true);
        } else {
            mMainManager.turnPushChannel(false);
        }
    }

    @Override
    public void init() {
        // Needed for pushEventBus to receive PushEvent; it is paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        // Defaults to -1 when the extra is absent; only the value 5 changes the first tab.
        mePage = getIntent().getIntExtra("page", -1);
        mVersionPresenter = new AppVersionPresenter(this, this);

        progressPresenter = new CheckInteractionProgressPresenter(this, this);

        // The outcome comes back through needUpdateVersion or lastVersion.
        mVersionPresenter.checkVersionUpdate(CommontUtil.getSchoolId(), false);
        mPager = findViewById(R.id.main_pager);
        // With four pages, a limit of 3 keeps every fragment alive whichever tab is shown, so
        // switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(3);
        mPager.setNoScroll(true);
        mPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), mMainManager.getMainFragments()));
        mNavigation = findViewById(R.id.main_navigation);
        mNavigation.setItemIconTintList(null);
        // The menu item's order is used as the pager index; initMainTabMenu gives Work, Learn, Web
        // and Me orders 0 to 3, matching the fragment list order.
        mNavigation.setOnNavigationItemSelectedListener(item -> {
                    mPager.setCurrentItem(item.getOrder());
                    return true;
                }
        );
        // This rebuilds the menu items, so it must come before setSelectedItemId, whose ids must
        // already exist.
        mMainManager.initMainTabMenu(mNavigation);
        // For example, page=5 selects main_me, which has order 3, so the listener shows pager page
        // 3; any other value, including -1, shows Work at page 0.
        mNavigation.setSelectedItemId(mePage == 5 ? R.id.main_me : R.id.main_work);
        // Resets the flag so that case 23 in checkProgressSuccess can open the class interaction
        // again for this launch.
        SPHelper.getInstance().putBoolean("ai_random_number_answer", false);
        initCloudService();
        // Runs on the main thread 2000 ms after init, sending the upload tagged "Logan" with the
        // user id as a string.
        mNavigation.postDelayed(new Runnable() {
            @Override
            public void run() {
                AsyLoganUtil.Companion.getInstance().executeToadyFileUpload("Logan", "" + CommontUtil.getId());
            }
        }, 2000);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from any screen checks again for an ongoing
        // interaction.
        progressPresenter.checkProgress();
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.main_lay;
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public String getName() {
        return getString(R.string.mainActivity);
    }

    @Override
    public String getDataCurPageName() {
        return "主页";
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        // A second press within 2 seconds sends the user to the launcher instead of finishing this
        // activity.
        mMainManager.onBack();
    }


    private int mePage;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 101 for request 101 broadcasts the local "refresh" intent; every other
        // combination is ignored.
        if (resultCode == 101) {
            if (requestCode == 101) {
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("refresh"));
            }
        }
    }

    @Override
    public void needUpdateVersion(VersionCheckBean result) {
        // The dialog appears 1000 ms after the result arrives, through ContextUtils.
        ContextUtils.getInstance().postDelay(() -> AppVersionManager.getInstance().showUpdateVersionDialog(this, result), 1000);
    }

    @Override
    public void lastVersion() {

    }


    @Override
    public void checkProgressSuccess(InteractionProgressBean result) {
        // An interaction counts as active only when in_interaction is 1 and the lesson id is
        // nonzero; otherwise the else branch resets the lesson type to (0, 99).
        if (result.getIn_interaction() == 1 && result.getTeach_lesson_id() != 0) {
            if (result.getInteraction_data() != null) {
                // A finished state, status 2 with end_time 0 or less, opens nothing; for example,
                // status 2 with end_time 0 returns here.
                if (result.getInteraction_data().getStatus() == 2 && result.getInteraction_data().getEnd_time() < 1) {
                    return;
                }
            }
            InteractionProgressBean.InteractionDataBean data = result.getInteraction_data();
            // The check above only ran when data was present, so a null payload still needs this
            // exit before the switch.
            if (data == null) {
                return;
            }
            int interactType = data.getInteraction_type();
            // Types 7, 8, 9, 17 and any type not listed are opened 200 ms later through a Handler
            // on the current thread's Looper; type 6 opens nothing.
            switch (interactType) {
                case 1:
                    IntentUtil.gotoChoiceProblem(this, result.getTeach_lesson_id(), data, interactType);
                    break;
                case 2:
                    IntentUtil.gotoBooleanProblem(this, result.getTeach_lesson_id(), data, interactType);
                    break;
                case 3:
                    IntentUtil.gotoAverageRedEnvelope(MainActivity.this, result.getTeach_lesson_id(), data, interactType);
                    break;
                case 4:
                    IntentUtil.gotoLuckRedEnvelope(MainActivity.this, result.getTeach_lesson_id(), data, interactType);
                    break;
                case 13:
                case 14:
                    // Types 13 and 14 pass no payload, only the lesson id, the type and true.
                    IntentUtil.gotoGlory(this, result.getTeach_lesson_id(), result.getInteraction_data().getInteraction_type(), true);
                    break;
                case 7:
                case 8:
                case 9:
                case 17:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The interaction type is passed twice, once read again from result
                            // and once from the captured interactType.
                            IntentUtil.gotoStartEnInteraction(MainActivity.this, result.getTeach_lesson_id(), "", true, result.getInteraction_data().getInteraction_type(), interactType);
                        }
                    }, 200);
                    break;
                case 18:
                    IntentUtil.gotoWheel(this, result.getTeach_lesson_id(), data, interactType);
                    break;
                case 6:
                    break;
                case 23:
                    // Open the class interaction only once per launch
                    if (!SPHelper.getInstance().getBoolean("ai_random_number_answer")) {
                        IntentUtil.gotoClassInteracion(MainActivity.this);
                        // The flag is stored after navigating, so later resumes that report type
                        // 23 do nothing until init resets it.
                        SPHelper.getInstance().putBoolean("ai_random_number_answer", true);
                    }
                    break;
                default:
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            IntentUtil.gotoHomeworkStar(MainActivity.this, result.getTeach_lesson_id(), true, interactType);
                        }
                    }, 200);
            }
        } else {
            CommontUtil.setInteractionLessonType(0, 99);
        }
    }

    @Override
    public void checkProgressError(Throwable e) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pushEventBus(PushEvent event) {
        // The device id carried by the push event is sent to the presenter's push login.
        mVersionPresenter.pushLogin(event.getDevice_id());
    }

    public void appendConsoleText(String msg) {
        // The msg argument is not used; each call posts a MessageStatusEvent with empty text and
        // false.
        EventBus.getDefault().post(new MessageStatusEvent("", false));
    }

    private void startForegroundService(Activity context) {
        // The service starts only when the context is non-null and the application reports itself
        // in front; on Android O and above startForegroundService is required for the service to
        // be started this way.
        if (context != null && MainApplication.getInstance().isApplicationFront()) {
            Intent it = new Intent(context, LoganReportService.class);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(it);
            } else {
                context.startService(it);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
}
