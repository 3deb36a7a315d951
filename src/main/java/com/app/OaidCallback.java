/*
 * Logs the received device identifier string and stores it in UserManager, where loadOaidLibrary
 * checks it on later launches.
 */
package com.app;

import app.log3.Logger;

import deviceids.DeviceIdsListener;

import user.UserManager;

class OaidCallback implements DeviceIdsListener {

    @Override
    public void onIdsReceived(String ids) {
        Logger.info("idsidsids==="+ ids);
        UserManager.getInstance().setDeviceIds(ids);
    }
}
