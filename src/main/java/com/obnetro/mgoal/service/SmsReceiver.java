/*
 * A public class with no fields, methods or explicit constructor.
 */
package com.obnetro.mgoal.service;

public class SmsReceiver {
}
