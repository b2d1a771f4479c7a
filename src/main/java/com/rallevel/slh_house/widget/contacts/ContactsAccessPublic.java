package com.rallevel.slh_house.widget.contacts;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.rallevel.slh_house.widget.contacts.model.ContactModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the contacts (name and number) stored on the phone and on the SIM card. A source that
 * cannot be read, for lack of permission or provider, gives no entries.
 */
public class ContactsAccessPublic {

    /**
     * SIM contacts provider. Its rows use the columns name and number.
     */
    private static final Uri SIM_URI = Uri.parse("content://icc/adn");

    /**
     * This gives one entry per stored phone number, so a contact with two numbers appears twice.
     */
    public static List<ContactModel> getPhoneContacts(Context context) {
        return query(context, ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER);
    }

    public static List<ContactModel> getSIMContacts(Context context) {
        return query(context, SIM_URI, "name", "number");
    }

    private static List<ContactModel> query(Context context, Uri uri, String nameColumn, String numberColumn) {
        List<ContactModel> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // Only the two columns are requested, so index 0 is the name and 1 is the number.
            cursor = resolver.query(uri, new String[]{nameColumn, numberColumn}, null, null, null);
            if (cursor == null) {
                return list;
            }
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                // A row without a number cannot be picked as a phone, so it is skipped.
                if (TextUtils.isEmpty(number)) {
                    continue;
                }
                // Spaces and dashes are removed: "138 0013-8000" becomes "13800138000".
                number = number.replace(" ", "").replace("-", "");
                String name = cursor.getString(0);
                ContactModel model = new ContactModel();
                // A contact saved without a name is listed under its number.
                model.setUserName(TextUtils.isEmpty(name) ? number : name);
                model.setNumber(number);
                list.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
}
