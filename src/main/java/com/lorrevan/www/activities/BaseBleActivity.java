/*
 * Base activity that drives Bluetooth setup and the shared connection status dialogs for BLE
 * screens. On every onStart it calls the subclass initViews. It then asks for coarse location on
 * API 23 and up before asking BleConnector to turn Bluetooth on, and the permission answer comes
 * back through onRequestPermissionsResult with request code 1. The connection dialogs all reuse
 * the tag "ActionTodoTipDialog", so each show method first dismisses whatever fragment holds that
 * tag, and the new status dialog replaces the previous one. The brew-done dialog has its own tag
 * and field, and subclasses react to its confirmation through onBrewConfirmed.
 */
package com.lorrevan.www.activities;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import butterknife.Unbinder;

import com.catflo.www.R;
import com.lorrevan.www.db.DatabaseHelper;
import com.lorrevan.www.fragments.dialogs.ActionDoneTipDialog;
import com.lorrevan.www.fragments.dialogs.ActionTodoTipDialog;
import com.lorrevan.www.model.ActionButton;
import com.lorrevan.www.ble.BleConnector;
import com.lorrevan.www.d.tag.IntTag;
import com.lorrevan.www.services.LorrevanBleService;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBleActivity extends AppCompatActivity {

    /**
     * Shared BleConnector singleton, fetched when the activity is constructed; every Bluetooth
     * request in this class goes through it.
     */
    protected BleConnector bleController = BleConnector.getInstance();

    /**
     * A subclass must assign this before onDestroy, which calls unbind on it without a null check.
     */
    protected Unbinder unbinder;

    /**
     * Dialog for the unconnected tip; once set, showDeviceUnconnectedTip no longer builds or shows
     * a new one.
     */
    protected ActionTodoTipDialog todoDialog;

    /**
     * Current connection status dialog, rebuilt by showConnectResult, showConnectSuccess and
     * showConnecting.
     */
    protected ActionDoneTipDialog tipDialog;

    /**
     * Brew-done dialog; while it is non-null, showBrewDone does nothing.
     */
    protected ActionDoneTipDialog doneDialog;

    /**
     * Dismisses the dialog stored under tag, if there is one. Returns quietly when getSupportFragmentManager() is null or
     * nothing is found. An IllegalStateException from dismiss is swallowed so callers never fail
     * here.
     */
    protected void dismissDialog(String tag) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager == null)
            return;
        DialogFragment dialog = (DialogFragment) manager.findFragmentByTag(tag);
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (IllegalStateException ignored) {
            }
        }
    }

    /**
     * Replaces any dialog under the "ActionTodoTipDialog" tag with a result message: failed true
     * picks device_connected_failed, false picks device_unconnected. Pressing Yes retries through
     * startBleService, so a subclass that overrides that hook changes the retry.
     */
    public void showConnectResult(boolean failed) {
        dismissDialog("ActionTodoTipDialog");
        // Clearing the field means the check below always passes, so each call builds a fresh
        // dialog.
        tipDialog = null;
        if (tipDialog == null) {
            tipDialog = new ActionDoneTipDialog();
            tipDialog.setActionButton((new ActionButton(
                            failed ? R.string.device_connected_failed: R.string.device_unconnected,
                            R.string.yes,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    startBleService();
                                }
                            }
                    )
            ));
            // Shown under the same tag the unconnected tip uses, so the next dismissDialog on that
            // tag finds this dialog.
            tipDialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
        }
    }

    /**
     * Runs initViews before any permission logic, so views are set up on every onStart, not just
     * the first. On API 23 and up without coarse location, it asks with request code 1 and stops;
     * Bluetooth is then requested from onRequestPermissionsResult. Otherwise it goes straight to
     * requestBluetoothEnable.
     */
    protected void requestLocationPermission() {
        initViews();
        //23版本以上需要申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        1);
            } else {
                bleController.requestBluetoothEnable(this);
            }

        } else {
            bleController.requestBluetoothEnable(this);
        }

    }

    /**
     * Hook for subclasses to set up their views, called on every onStart. It is package-private,
     * so only subclasses in this package can implement it.
     */
    abstract void initViews();

    /**
     * Matches on the end of the language code: a locale with language "zh" gives true, "en" gives
     * false.
     */
    protected boolean isChineseLocale() {
        Locale locale = getResources().getConfiguration().locale;
        return locale.getLanguage().endsWith("zh");
    }

    /**
     * Empty by default; it runs from the brew-done dialog after the brew-done command has been
     * sent.
     */
    protected void onBrewConfirmed(){

    }

    /**
     * Builds the dialog only while doneDialog is null, so later calls do nothing. Confirming sends
     * the brew-done command before onBrewConfirmed runs.
     */
    public void showBrewDone() {
        if (doneDialog == null) {
            dismissDialog("ActionDoneTipDialog");
            if (doneDialog == null) {
                doneDialog = new ActionDoneTipDialog();
                doneDialog.setActionButton((new ActionButton(R.string.brew_done,
                        R.string.yes,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                BleConnector.getInstance().sendBrewDoneCommand();
                                onBrewConfirmed();

                            }
                        }
                )));
                // Uses a tag of its own, so the connection dialogs' dismissDialog calls never
                // close it.
                doneDialog.show(getSupportFragmentManager(), "ActionDoneTipDialog");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 1 starts LorrevanBleService whatever resultCode says; other codes are
        // ignored.
        switch (requestCode) {
            case 1:
                //启动服务
                startService(new Intent(this, LorrevanBleService.class));
                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinds the views, then clears the DatabaseHelper singleton obtained for this context.
        unbinder.unbind();
        DatabaseHelper.getInstance(this).clearInstance();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Code 1 matches the request made in requestLocationPermission. Only a grant moves on to
        // the Bluetooth-enable request; a denial or an empty result array stops the flow until the
        // next onStart asks again.
        switch (requestCode) {
            case 1: {
                // 如果获取到权限了再去检测是否开了蓝牙
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    bleController.requestBluetoothEnable(this);
                }

                break;
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Restarting the activity reruns the whole permission and Bluetooth check.
        requestLocationPermission();
    }

    public void showDeviceUnconnectedTip() {
        if (todoDialog == null) {
            todoDialog = new ActionTodoTipDialog();
            todoDialog.setActionButton((new ActionButton(
                            R.string.device_unconnected_tip,
                            R.string.cancel,
                            R.string.ok,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    EventBus.getDefault().post(new IntTag(2));
                                }
                            }
                    )
            ));
            todoDialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
        }
    }

    /**
     * Replaces any status dialog with a success message whose Yes button has no listener attached.
     */
    public void showConnectSuccess() {
        dismissDialog("ActionTodoTipDialog");
        tipDialog = null;
        if (tipDialog == null) {
            tipDialog = new ActionDoneTipDialog();
            tipDialog.setActionButton((new ActionButton(
                                    R.string.device_connected_success,
                                    R.string.yes,
                                    null
                            )
            ));
            tipDialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
        }

    }

    /**
     * Shown while a connection is in progress; Cancel tells BleConnector to disconnect.
     */
    public void showConnecting() {
        dismissDialog("ActionTodoTipDialog");
        tipDialog = null;
        if (tipDialog == null) {
            tipDialog = new ActionDoneTipDialog();
            tipDialog.setActionButton((new ActionButton(
                            R.string.device_connecting,
                            R.string.cancel,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    BleConnector.getInstance().disconnect();
                                }
                            }
                    )
            ));
            tipDialog.show(getSupportFragmentManager(), "ActionTodoTipDialog");
        }
    }

    /**
     * Also serves as the retry action of the showConnectResult dialog; starting a service that is
     * already running delivers another start call rather than creating a second instance.
     */
    protected void startBleService(){
        //这里启动服务
        startService(new Intent(this, LorrevanBleService.class));
    }
}
