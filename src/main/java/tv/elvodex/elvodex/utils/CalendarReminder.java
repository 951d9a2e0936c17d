/*
 * Writes reminder events into the system calendar through the Calendar content provider, using raw
 * content URIs and column names. addEvent first gets a calendar id from getOrCreateCalendarId.
 * That method takes the first calendar findCalendarId returns and, only when there is none,
 * inserts one with createCalendar and queries again. The new event's id, parsed from the URI
 * returned by the insert, links the reminder row to that event. deleteEvent scans every event row
 * and removes each one whose title equals the given title.
 */
package tv.elvodex.elvodex.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract.Calendars;
import android.text.TextUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminder {
    private static String calendarUri = "content://com.android.calendar/calendars";
    private static String eventUri = "content://com.android.calendar/events";
    private static String reminderUri = "content://com.android.calendar/reminders";
    private static String accountName = "demo";
    /**
     * createCalendar puts accountEmail, not accountName, into both the account_name column and the
     * account_name query parameter, while accountName goes into the name column.
     */
    private static String accountEmail = "demo@mail.example";
    private static String accountType = "com.android.exchange";
    private static String calendarDisplayName = "joker";

    /**
     * startTime is epoch milliseconds and the event lasts 3000 ms, so a start of 1,000,000 gives
     * an end of 1,003,000. The method returns without any signal when no calendar id is available
     * or either insert gives a null URI.
     */
    public static void addEvent(Context context, String title, String description, long startTime) {
        int calId = 0;
        if ((calId = getOrCreateCalendarId(context)) < 0) {
            return;
        }
        ContentValues event = new ContentValues();
        event.put("title", title);
        event.put("description", description);
        event.put("calendar_id", calId);
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(startTime);
        long start = mCalendar.getTime().getTime();
        mCalendar.setTimeInMillis(start + 3000);
        long end = mCalendar.getTime().getTime();
        event.put("dtstart", start);
        event.put("dtend", end);
        event.put("hasAlarm", 1);
        event.put("eventTimezone", "GMT+8");
        Uri newEvent = context.getContentResolver().insert(Uri.parse(eventUri), event);
        if(newEvent == null)
            return;

        ContentValues values = new ContentValues();
        // parseId reads the trailing numeric id of the inserted event URI, which ties this
        // reminder row to that event.
        values.put("event_id", ContentUris.parseId(newEvent));
        values.put("minutes", 1);// 提前1分钟提醒
        values.put("method", 1);
        if(context.getContentResolver().insert(Uri.parse(reminderUri), values) == null)
            return;
    }

    /**
     * Returns the _id of the first row in the calendars query, or -1 when the cursor is null, the
     * cursor is empty, or any exception is thrown. A missing _id column makes getColumnIndex
     * return -1 and getInt fail, which also ends in -1. The finally block closes the cursor on
     * every path.
     */
    private static int findCalendarId(Context context) {
        Cursor l_cursor = null;
        try {
            l_cursor = context.getContentResolver().query(Uri.parse(calendarUri), null, null, null, null);
            if (l_cursor != null) {
                if (l_cursor.getCount() > 0) {
                    l_cursor.moveToFirst();
                    return l_cursor.getInt(l_cursor.getColumnIndex("_id"));
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (l_cursor != null) {
                l_cursor.close();
            }
        }
        return -1;
    }

    /**
     * Inserts a visible, owner-access, syncing calendar in the device's default time zone and
     * returns its row id, or -1 when the insert returns null. The calendars table accepts inserts
     * only from a sync adapter, so the URI carries caller_is_syncadapter=true together with a
     * matching account name and type.
     */
    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put("name", accountName);
        value.put("account_name", accountEmail);
        value.put("account_type", accountType);
        value.put("calendar_displayName", calendarDisplayName);
        value.put("visible", 1);
        value.put("calendar_color", Color.BLUE);
        value.put("calendar_access_level", Calendars.CAL_ACCESS_OWNER);
        value.put("sync_events", 1);
        value.put("calendar_timezone", timeZone.getID());
        value.put("ownerAccount", accountEmail);
        value.put("canOrganizerRespond", 0);
        Uri calendarUri = Uri.parse(CalendarReminder.calendarUri);
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter("caller_is_syncadapter", "true")
                .appendQueryParameter("account_name", accountEmail)
                .appendQueryParameter("account_type", accountType).build();
        Uri result = context.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * The id that createCalendar returns is not used: after a successful create the method queries
     * again and returns whichever calendar that query lists first. It returns -1 only when both
     * the lookup and the creation fail.
     */
    private static int getOrCreateCalendarId(Context context) {
        int calId = findCalendarId(context);
        if (calId >= 0) {
            return calId;
        }
        else {
            if (createCalendar(context) >= 0) {
                return findCalendarId(context);
            }
            else {
                return -1;
            }
        }
    }

    /**
     * Deletes every event whose title equals title, so several events with the same title are all
     * removed. Each delete uses the row's _id appended to the events URI. A null or empty title
     * matches nothing, and a null cursor ends the call at once.
     */
    public static void deleteEvent(Context context, String title) {
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventUri), null, null, null, null);
        if (eventCursor == null) {
            if (eventCursor != null) {
                eventCursor.close();
            }
            return;
        }
        try {
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String eventTitle = eventCursor.getString(eventCursor.getColumnIndex("title"));
                    if (!TextUtils.isEmpty(title) && title.equals(eventTitle)) {
                        int id = eventCursor.getInt(eventCursor.getColumnIndex("_id"));
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventUri), id);
                        int rows = context.getContentResolver().delete(deleteUri, null, null);
                        if (rows == -1) {
                            return;
                        }
                    }
                    eventCursor.moveToNext();
                }
            }
        }
        finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

}
