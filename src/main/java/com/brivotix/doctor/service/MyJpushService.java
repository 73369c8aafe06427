/*
 * Another empty subclass of the JPush common service, with no behaviour of its own.
 */
package com.brivotix.doctor.service;

import cn.jpush.android.service.JCommonService;

public class MyJpushService extends JCommonService {

}
