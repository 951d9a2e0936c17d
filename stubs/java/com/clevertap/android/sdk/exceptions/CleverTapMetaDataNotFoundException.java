/*
 * Plain stand-in for CleverTap (com.clevertap.android.sdk; served only for androidx): the checked exception
 * CleverTapAPI.getInstance declares. The stand-in never throws it.
 */
package com.clevertap.android.sdk.exceptions;

public class CleverTapMetaDataNotFoundException extends Exception {
}
