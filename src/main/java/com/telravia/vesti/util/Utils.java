/*
 * Static helpers shared across screens: copying a signed-in user into Preferences, hiding the
 * keyboard, formatting prices, phone numbers and dates the Brazilian way, building Portuguese
 * relative-time labels, opening WhatsApp chats, and turning bitmaps into shareable file URIs or
 * base64 data URIs. The two relative-date methods parse input with the DEFAULT pattern and compare
 * the elapsed milliseconds against fixed BigInteger spans defined once at class level. No method
 * keeps state between calls, apart from the Preferences writes made by saveUserLoginPreferences.
 */
package com.telravia.vesti.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.BrandTag;
import com.telravia.vesti.rest.models.api.Color;
import com.telravia.vesti.rest.models.api.User;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Utils {

    /**
     * Layout expected for the endDate arguments of getTimestampDifference and getLastDateContact.
     */
    public static final String DEFAULT = "yyyy-MM-dd HH:mm:ss";

    private static final String TAG = "Utils";

    private static final BigInteger ONE = BigInteger.valueOf(1);
    /**
     * Spans in milliseconds with fixed calendar units: MINUTE 60,000, HOUR 3,600,000, DAY
     * 86,400,000, MONTH 30 days and YEAR 12 such months (360 days), so the labels are approximate.
     */
    private static final BigInteger MINUTE = BigInteger.valueOf(60000L);
    private static final BigInteger HOUR = MINUTE.multiply(BigInteger.valueOf(60));
    private static final BigInteger DAY = HOUR.multiply(BigInteger.valueOf(24));
    private static final BigInteger MONTH = DAY.multiply(BigInteger.valueOf(30));
    private static final BigInteger YEAR = MONTH.multiply(BigInteger.valueOf(12));

    /**
     * Requires Preferences.setSharePreference to have run and user.getCompany() to be non-null, or
     * a NullPointerException stops the method before any value is written. Each setter applies on
     * its own, so the eight writes are separate commits.
     */
    public static void saveUserLoginPreferences(User user, String token) {
        String cnpj = user.getDocument();
        String name = user.getName();
        String email = user.getEmail();
        String phone = user.getPhone();
        String userId = user.getId();
        String companyId = user.getCompany().getId();

        Preferences.setIsLoggedIn(true);
        Preferences.setToken(token);
        Preferences.setCnpj(cnpj);
        Preferences.setName(name);
        Preferences.setEmail(email);
        Preferences.setPhoneNumber(phone);
        Preferences.setUserId(userId);
        Preferences.setCompanyId(companyId);
    }

    public static void closeSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        // With nothing focused, a new unattached View is created only so that getWindowToken has
        // an object to be called on.
        if(currentFocus == null) {
            currentFocus = new View(activity);
        }
        inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
    }

    /**
     * Expects an unmasked number of at least 7 characters, e.g. "11987654321" gives "(11)
     * 98765-4321"; anything shorter makes substring throw StringIndexOutOfBoundsException.
     */
    public static String setStaticPhoneMask(String phone) {
        return "(" + phone.substring(0, 2) + ") " + phone.substring(2, 7) + "-" + phone.substring(7, phone.length());
    }

    public static String getFormattedPrice(float price)
    {
        // "#.00" always prints two decimals and drops a leading zero; the replace undoes a comma
        // decimal separator in the device locale. For example, 1234.5f gives "1234.50", and the
        // String overload turns that into "1234,50".
        DecimalFormat decimalFormat = new DecimalFormat("#.00");
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        String priceStr = decimalFormat.format(price).replace(",",".");

        return getFormattedPrice(priceStr);
    }

    /**
     * Turns a dot-decimal string into comma-decimal form: "12.5" becomes "12,50", ".5" becomes
     * "0,50", and "7", with no dot, becomes "7,00". Null or empty input gives "".
     */
    public static String getFormattedPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "";
        }

        if (price.contains(".")) {
            String priceStr = price.replace(".", ",");
            if (priceStr.charAt(0) == ',') {
                priceStr = "0".concat(priceStr);
            }

            // Pads a single decimal digit; the string is at least two characters here because it
            // contains a comma and, after the previous step, starts with a digit.
            if (priceStr.charAt(priceStr.length() - 2) == ',') {
                priceStr = priceStr.concat("0");
            }

            return priceStr;
        }

        return price.concat(",00");
    }

    /**
     * Compresses the bitmap as JPEG at quality 50 into the app's external Pictures directory,
     * using a name made unique by the current time, and returns a content URI for sharing. Returns
     * null when the write throws IOException or a NullPointerException occurs.
     */
    public static Uri getLocalBitmapUri(Bitmap bitmap, Context context) {
        Uri bmpUri = null;
        File externalFilesDir;
        try {
            externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        } catch (NullPointerException e) {
            Log.e(TAG, "getLocalBitmapUri: ", e);
            return null;
        }

        try {
            File file = new File(externalFilesDir, "app_moda_" + System.currentTimeMillis() + ".jpg");
            file.deleteOnExit();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
            out.flush();
            out.close();

            // FileProvider.getUriForFile only resolves an authority that matches a provider
            // declared in the app manifest.
            String authority = "com.telravia.mxfashion.fileprovider";
            bmpUri = FileProvider.getUriForFile(
                    context, authority, file);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            Log.e(TAG, "getLocalBitmapUri: ", e);
        }
        return bmpUri;
    }

    /**
     * Any failure while parsing, including a null object, null code or malformed code string,
     * falls back to a fixed opaque ARGB colour rather than throwing.
     */
    public static int parseColor(Context context, Color colorObj) {
        int color;
        try {
            color = android.graphics.Color.parseColor(colorObj.getCode());
        } catch (Exception e) {
            color = 0xFF00FFFF;
        }
        return color;
    }

    /**
     * Adds each item's own total for the given stock-control mode; an empty list gives 0.
     */
    public static float getTotalPrice(ArrayList<BrandSalesItem> salesItems, Boolean hasStockControl) {
        float total = 0;
        for (BrandSalesItem item : salesItems) {
            total += item.getTotalPrice(hasStockControl);
        }
        return total;
    }

    public static int getTotalCount(ArrayList<BrandSalesItem> salesItems, Boolean hasStockControl) {
        int total = 0;
        for (BrandSalesItem item : salesItems) {
            total += item.getTotalQuantityForCount(hasStockControl);
        }
        return total;
    }

    /**
     * Caps image height at 1.25 times the screen width, e.g. 1080 px wide gives 1350.
     */
    public static int getMaxImageHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return (int) (size.x * 1.25);
    }

    /**
     * Scales the image to the full screen width while keeping its aspect ratio, e.g. a 600x800
     * image on a 1080 px screen gives 1440. Because the division is in double, a width of 0 yields
     * Infinity, which the int cast turns into Integer.MAX_VALUE.
     */
    public static int getWrapImageHeight(Activity activity, int width, int height) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        return (int) (((double)screenSize.x * height)/width);
    }

    // section date, time

    public static String getTimestampDifference(String endDate) {

        Calendar dateCalendar = Calendar.getInstance();
        // Parsing uses the device's default time zone, so endDate is read as local time.
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT, new Locale("pt", "BR"));

        String nowString;
        Date now = dateCalendar.getTime();
        nowString = format.format(now);
        // Returned unchanged when endDate cannot be parsed.
        String timestampResult = "Há 0 dias";

        try {
            Date date = format.parse(endDate);
            // A date later than now gives a negative difference, which is below HOUR and so lands
            // in the minutes branch with a negative count.
            BigInteger diff = BigInteger.valueOf(now.getTime() - date.getTime());

            // Each branch picks the largest unit that still fits, with truncating division: 90
            // minutes is 5,400,000 ms, which is at least HOUR and below DAY, so 5,400,000 /
            // 3,600,000 = 1 and the result is "Há 1 hora".
            if (diff.compareTo(HOUR) < 0) {
                timestampResult = "Há " + singlePlural(diff.divide(MINUTE), "minuto", "minutos");
            } else if (diff.compareTo(DAY) < 0) {
                timestampResult = "Há " + singlePlural(diff.divide(HOUR), "hora", "horas");
            } else if (diff.compareTo(MONTH) < 0) {
                timestampResult = "Há " + singlePlural(diff.divide(DAY), "dia", "dias");
            } else if (diff.compareTo(YEAR) < 0) {
                timestampResult = "Há " + singlePlural(diff.divide(MONTH), "mês", "meses");
            } else {
                timestampResult = "Há " + singlePlural(diff.divide(YEAR), "ano", "anos");
            }
        } catch (ParseException e) {
            Log.e(TAG, "getTimestampDifference: ParseException: " + e.getMessage());
        }

        return timestampResult;
    }

    public static String getLastDateContact(String endDate) {
        // Stays "" when endDate cannot be parsed.
        String lastContactToReturn = "";
        Calendar dateCalendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat(DEFAULT, new Locale("pt", "BR"));

        String nowString;
        Date now = dateCalendar.getTime();
        nowString = format.format(now);

        try {
            Date date = format.parse(endDate);
            BigInteger diff = BigInteger.valueOf(now.getTime() - date.getTime());

            Calendar selectedDate = Calendar.getInstance();
            selectedDate.setTime(date);

            // Under 24 elapsed hours shows the stored clock time, with minutes padded and hours
            // not, e.g. 9:05 becomes "9h05". The window is rolling, so a time from the previous
            // calendar day can still show here.
            if (diff.compareTo(DAY) < 0) {
                int hours = selectedDate.get(Calendar.HOUR_OF_DAY);
                int minutes = selectedDate.get(Calendar.MINUTE);

                lastContactToReturn = String.valueOf(hours) + "h";

                if (minutes < 10) {
                    lastContactToReturn += "0";
                }

                lastContactToReturn += String.valueOf(minutes);
            } else if (diff.compareTo(DAY.multiply(BigInteger.valueOf(2))) < 0) {
                lastContactToReturn = "ontem";
            } else if (diff.compareTo(DAY.multiply(BigInteger.valueOf(3))) < 0) {
                lastContactToReturn = "anteontem";
            } else if (diff.compareTo(DAY.multiply(BigInteger.valueOf(7))) < 0) {
                // Between three and seven days, the weekday of the stored date is named instead.
                int dayOfWeek = selectedDate.get(Calendar.DAY_OF_WEEK);
                switch (dayOfWeek) {
                    case Calendar.SUNDAY: lastContactToReturn = "domingo"; break;
                    case Calendar.MONDAY: lastContactToReturn = "segunda-feira"; break;
                    case Calendar.TUESDAY: lastContactToReturn = "terça-feira"; break;
                    case Calendar.WEDNESDAY: lastContactToReturn = "quarta-feira"; break;
                    case Calendar.THURSDAY: lastContactToReturn = "quinta-feira"; break;
                    case Calendar.FRIDAY: lastContactToReturn = "sexta-feira"; break;
                    case Calendar.SATURDAY: lastContactToReturn = "sábado"; break;
                }
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("00");
                String day = decimalFormat.format(selectedDate.get(Calendar.DAY_OF_MONTH));
                // Calendar.MONTH is zero-based, hence the +1; day and month are padded to two
                // digits.
                String month = decimalFormat.format(selectedDate.get(Calendar.MONTH) + 1);
                String year = String.valueOf((selectedDate.get(Calendar.YEAR)));
                lastContactToReturn = day + "/" + month + "/" + year;
            }
        } catch (ParseException e) {
            Log.e(TAG, "getTimestampDifference: ParseException: " + e.getMessage());
        }

        return lastContactToReturn;
    }

    /**
     * Only exactly 1 takes the singular, so zero and negative counts use the plural, e.g. "0
     * minutos".
     */
    private static String singlePlural(BigInteger number, String singular, String plural)
    {
        String string = number.toString();
        if (number.equals(ONE)) {
            return string + " " + singular;
        } else {
            return string + " " + plural;
        }
    }

    // section Whatsapp
    public static boolean isWhatsAppNumber(String phone) {
        // This length check runs before the mask is stripped, so mask characters count toward the
        // 11.
        if (phone == null || phone.length() < 11) {
            return false;
        }
        boolean result = false;
        phone = phone.replaceAll("\\D+", "");
        // With a leading 55 and more than 11 digits, the number must have 13 digits with '9' right
        // after the country code and the two-digit area code. Otherwise it must have exactly 11
        // digits with '9' after the area code, e.g. "(11) 98765-4321" becomes "11987654321", index
        // 2 is '9', so true.
        if (phone.startsWith("55") && phone.length() > 11) {
            if (phone.length() == 13 && phone.charAt(4) == '9') {
                result = true;
            }
        } else {
            if (phone.length() == 11 && phone.charAt(2) == '9')
                result = true;
        }
        return result;
    }

    public static void sendWhatsAppMessage(Activity activity, String phone) {
        phone = phone.replaceAll("\\D+", "");
        // Uses the same country-code test as isWhatsAppNumber, so an 11-digit local number gets 55
        // prepended and a 13-digit number is left as is.
        if (!phone.startsWith("55") || phone.length() <= 11) {
            phone = "55".concat(phone);
        }

        // Any exception from startActivity, such as no app handling the link, is caught, and a
        // toast is shown instead.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://api.whatsapp.com/send?phone=" + phone));
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Para realizar essa ação, é necessário ter o WhatsApp instalado", Toast.LENGTH_SHORT).show();
        }
    }
    //endsection

    public static ArrayList<String> tagToStringArrayList(List<BrandTag> list) {
        // Keeps the list order and skips tags whose name is null or empty.
        ArrayList<String> tagArrayList = new ArrayList<>();
        for (BrandTag tag : list) {
            String tagName = tag.getName();
            if (tagName != null && tagName.length() > 0) {
                tagArrayList.add(tag.getName());
            }
        }
        return tagArrayList;
    }

    public static String getBrazilianDate(String date) {

        // Reads "yyyy-MM-dd HH:mm" in the default locale; applyPattern then reuses the same
        // formatter to print only dd/MM/yyyy. Returns null on a parse failure.
        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            Date currentDate = currentFormat.parse(date);
            currentFormat.applyPattern("dd/MM/yyyy");

            return currentFormat.format(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * JPEG quality 85, and NO_WRAP keeps the Base64 on one line, so the result can be used whole
     * as a data URI.
     */
    public static String bitmapToBase64(Bitmap bitmap) throws UnsupportedEncodingException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, baos);
        byte[] byteArrayImage = baos.toByteArray();

        return "data:image/jpeg;base64," + Base64.encodeToString(byteArrayImage, Base64.NO_WRAP);
    }
}
