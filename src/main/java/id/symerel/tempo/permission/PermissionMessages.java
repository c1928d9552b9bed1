/*
 * Turns a list of requested permission names into a de-duplicated list of localized group labels,
 * in the order each group first appears. Every permission of one group resolves to the same string
 * resource, and a label is added only if an equal string is not already present. An empty input
 * gives an empty list.
 */
package id.symerel.tempo.permission;

import android.Manifest;
import android.content.Context;

import id.symerel.tempo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups runtime permissions into categories so that each category is
 * shown to the user only once, with a readable message.
 */
public class PermissionMessages {

    /**
     * Example: for CAMERA, READ_CONTACTS, GET_ACCOUNTS and INTERNET the result has two labels,
     * camera then contacts, because GET_ACCOUNTS finds the contacts label already present and
     * INTERNET matches no case. Neither the list nor any element may be null: a switch on a null
     * string throws NullPointerException.
     */
    public static List<String> getPermissionMessages(Context context, List<String> permissions) {
        List<String> messages = new ArrayList<>();

        for (String permission : permissions) {
            switch (permission) {
                case Manifest.permission.READ_CALENDAR:
                case Manifest.permission.WRITE_CALENDAR:
                    String calendarPermission = context.getString(R.string.string_permission_calendar);
                    // The check is a linear contains by string equality, which stays cheap since
                    // at most nine distinct labels can ever be added.
                    if (!messages.contains(calendarPermission)) messages.add(calendarPermission);
                    break;

                case Manifest.permission.CAMERA:
                    String cameraPermission = context.getString(R.string.string_permission_camera);
                    if (!messages.contains(cameraPermission)) messages.add(cameraPermission);
                    break;

                case Manifest.permission.READ_CONTACTS:
                case Manifest.permission.WRITE_CONTACTS:
                case Manifest.permission.GET_ACCOUNTS:
                    String contactsPermission = context.getString(R.string.string_permission_contacts);
                    if (!messages.contains(contactsPermission)) messages.add(contactsPermission);
                    break;

                // Fine and coarse location share one label, so asking for both shows a single
                // location line.
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    String locationPermission = context.getString(R.string.string_permission_location);
                    if (!messages.contains(locationPermission)) messages.add(locationPermission);
                    break;

                case Manifest.permission.RECORD_AUDIO:
                    String microphonePermission = context.getString(R.string.string_permission_microphone);
                    if (!messages.contains(microphonePermission)) messages.add(microphonePermission);
                    break;

                // All telephony and call-log permissions collapse into the single phone label.
                case Manifest.permission.READ_PHONE_STATE:
                case Manifest.permission.CALL_PHONE:
                case Manifest.permission.READ_CALL_LOG:
                case Manifest.permission.WRITE_CALL_LOG:
                case Manifest.permission.USE_SIP:
                case Manifest.permission.PROCESS_OUTGOING_CALLS:
                    String phonePermission = context.getString(R.string.string_permission_phone);
                    if (!messages.contains(phonePermission)) messages.add(phonePermission);
                    break;

                case Manifest.permission.BODY_SENSORS:
                    String sensorsPermission = context.getString(R.string.string_permission_sensors);
                    if (!messages.contains(sensorsPermission)) messages.add(sensorsPermission);
                    break;

                // Messaging permissions, including WAP push and MMS receipt, all share the SMS
                // label.
                case Manifest.permission.SEND_SMS:
                case Manifest.permission.RECEIVE_SMS:
                case Manifest.permission.READ_SMS:
                case Manifest.permission.RECEIVE_WAP_PUSH:
                case Manifest.permission.RECEIVE_MMS:
                    String smsPermission = context.getString(R.string.string_permission_sms);
                    if (!messages.contains(smsPermission)) messages.add(smsPermission);
                    break;

                case Manifest.permission.READ_EXTERNAL_STORAGE:
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    String storagePermission = context.getString(R.string.string_permission_storage);
                    if (!messages.contains(storagePermission)) messages.add(storagePermission);
                    // With no default branch, any permission name not listed above is skipped, so
                    // the result can be shorter than the input or empty.
                    break;
            }
        }

        return messages;
    }
}
