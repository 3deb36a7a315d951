/*
 * Finds attached USB devices, gets host permission for them and records the bulk endpoints of each
 * device's first printer-class interface. checkTargetDevicePermision either sets a device up at
 * once or asks the user; in that case the broadcast receiver finishes the setup when permission is
 * granted. Endpoints are stored per device name in two maps, one for each direction. getInstance
 * must put a Context in the static field before construction, because the constructor reads it to
 * get the UsbManager.
 */
package com.selvenor.utils;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import java.util.HashMap;
import java.util.Iterator;

public class USBHostUtils {

    /**
     * Static, so shared by all instances; the receiver also uses it to unregister itself.
     */
    private static Context context;
    private UsbManager mUsbManager;
    /**
     * Action of the permission broadcast; the receiver's filter matches on it.
     */
    public final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    private USBHostUtils instance;
    private HashMap<String, UsbEndpoint> mUsbEndpointInMap = new HashMap<String, UsbEndpoint>();
    private HashMap<String, UsbEndpoint> mUsbEndpointOutMap = new HashMap<String, UsbEndpoint>();
    /**
     * Number of permission requests still waiting for an answer; the receiver is registered while
     * this is above zero.
     */
    private int mPendingPermissionRequests;

    private USBHostUtils()
    {
        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }

    /**
     * Picks the first interface whose class is printer; a device without one is left untouched.
     */
    private void usbDeviceInit(UsbDevice usbDevice){

        int intf_nums = usbDevice.getInterfaceCount();
        UsbInterface usbInterface = null;
        for(int i=0; i<intf_nums; i++)
        {
            UsbInterface candidate = usbDevice.getInterface(i);
            if(candidate.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER )
            {
                usbInterface = candidate;
                break;
            }
        }

        if(usbInterface != null)
        {
            UsbDeviceConnection connection = mUsbManager.openDevice(usbDevice);

            // claimInterface with force set to true detaches any kernel driver; if the claim
            // fails, the connection is closed at once.
            if (connection != null && connection.claimInterface(usbInterface, true))
            {
                for (int j = 0; j< usbInterface.getEndpointCount();j++)
                {
                    UsbEndpoint usbEndpoint = usbInterface.getEndpoint(j);
                    if (usbEndpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK)
                    {
                        // Only bulk endpoints are kept, keyed by device name; a later endpoint of
                        // the same direction overwrites an earlier one.
                        if(usbEndpoint.getDirection() == UsbConstants.USB_DIR_OUT)
                            mUsbEndpointOutMap.put(usbDevice.getDeviceName(), usbEndpoint);
                        else
                            mUsbEndpointInMap.put(usbDevice.getDeviceName(), usbEndpoint);

                    }
                }
            }
            else if (connection != null)
            {
                connection.close();
            }
        }

    }

    private BroadcastReceiver mUsbPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // The counter controls unregistration: with two requests pending, the first answer
                // drops it to 1 and the second to 0, which unregisters the receiver.
                if (mPendingPermissionRequests > 0 && --mPendingPermissionRequests == 0)
                    USBHostUtils.context.unregisterReceiver(this);
                UsbDevice device = (UsbDevice)intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // A denied request only lowers the count; the device is not set up.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    usbDeviceInit(device);
                }
            }
        }
    };


    public void checkTargetDevicePermision(UsbDevice usbDevice){

        if(!mUsbManager.hasPermission(usbDevice)){
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            // Registers the receiver only when the count goes from 0 to 1, so repeated requests
            // share one registration.
            if (mPendingPermissionRequests++ == 0)
                context.registerReceiver(mUsbPermissionReceiver, filter);
            // The system answers with ACTION_USB_PERMISSION, carrying the device and the grant
            // flag as extras.
            PendingIntent mPermissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(ACTION_USB_PERMISSION), 0);
            mUsbManager.requestPermission(usbDevice, mPermissionIntent);
        }else{
            usbDeviceInit(usbDevice);
        }
    }

    public USBHostUtils getInstance(Context context)
    {
        // A null context keeps the one stored earlier.
        if(null != context)
            this.context = context;

        if(instance == null)
            instance = new USBHostUtils();
        return instance;
    }

    /**
     * Searches the attached devices one by one for a matching name, as returned by getDeviceName,
     * and returns null when none matches; devName must be non-null.
     */
    public UsbDevice getTargetUSBDevice(String devName) {

        UsbDevice targetDevice = null;

        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();

        Iterator<HashMap.Entry<String, UsbDevice>> mDeviceIterator =

                deviceList.entrySet().iterator();

        while(mDeviceIterator.hasNext()){

            HashMap.Entry<String, UsbDevice> entry = mDeviceIterator.next();

            UsbDevice m_device = entry.getValue();

            if(devName.equals(m_device.getDeviceName())){

                targetDevice = m_device;

                break;

            }

        }

        return targetDevice;

    }


    /**
     * Same search, keyed by the numeric id from getDeviceId.
     */
    public UsbDevice getTargetUSBDevice(int deviceId) {

        UsbDevice targetDevice = null;

        HashMap<String, UsbDevice> deviceList = mUsbManager.getDeviceList();

        Iterator<HashMap.Entry<String, UsbDevice>> mDeviceIterator = deviceList.entrySet().iterator();

        while(mDeviceIterator.hasNext()){
            HashMap.Entry<String, UsbDevice> entry = mDeviceIterator.next();
            UsbDevice m_device = entry.getValue();

            if(deviceId == m_device.getDeviceId()){

                targetDevice = m_device;

                break;

            }

        }

        return targetDevice;

    }

}
