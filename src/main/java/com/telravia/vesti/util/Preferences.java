/*
 * Keeps the signed-in user's identity, session token, login mode, feature flags and
 * online-catalogue details in one private SharedPreferences file, reached only through static
 * getters and setters. setSharePreference must run once before any other method, because every
 * accessor dereferences the shared instance and throws NullPointerException while it is still
 * null. Each setter opens its own editor and uses apply, so the new value is visible to readers at
 * once while the disk write happens in the background. clearAll wipes the file but writes the
 * login method back.
 */
package com.telravia.vesti.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telravia.vesti.component.Field;

public class Preferences
{

	/**
	 * Null until setSharePreference runs, then shared by every accessor for the life of the
	 * process.
	 */
	private static SharedPreferences sharedPreferences;
	/**
	 * Renaming the file or any key below orphans values already saved on devices, because lookups
	 * are by exact string.
	 */
	private static final String SHARED_PREFERENCE_FILE = "app_moda";

	private static final String SP_PHONE_NUMBER = "phone_number";
	private static final String SP_NAME = "name";
	private static final String SP_EMAIL = "email";
	private static final String SP_CNPJ = "cnpj";
	private static final String SP_TOKEN = "token";
	private static final String SP_COMPANY_ID = "company_id";
	private static final String SP_USER_ID = "user_id";
	private static final String SP_DEVICE_ID = "device_id";
	private static final String SP_HAS_SENDED_DEVICE_ID = "has_sended_device_id";
	private static final String SP_HAS_FREIGHT_AUCTION = "has_freight_auction";
	private static final String SP_SHOW_BRAND_NAME = "show_brand_name";
	/**
	 * The stored key differs from the constant's name; readers and writers must both go through
	 * this constant or the flag will not be found.
	 */
	private static final String SP_HAS_STOCK_CONTROL = "configsstockcontrol";
	private static final String SP_ISLOGGEDIN = "isloggedin";
	private static final String SP_LOGIN_METHOD = "loginMethods";
	private static final String SP_LOGIN_METHOD_IS_CPF = "loginMethodIsCpf";
	private static final String SP_LOGIN_METHOD_IS_CNPJ = "loginMethodIsCnpj";

	private static final String SP_GRID_PRESS_TO_CLEAR = "grid_press_to_clear";

	private static final String SP_CATALOGUE_ONLINE_SCHEME_URL = "catalogue_online_scheme_url";
	private static final String SP_CATALOGUE_ONLINE_SOCIAL_NAME = "catalogue_online_social_name";
	private static final String SP_CATALOGUE_ONLINE_ICON = "catalogue_online_icon";

	/**
	 * Returns defaultValue only when the key was never written or was removed by clearAll.
	 */
	public static boolean getLoginMethodIsCnpj(boolean defaultValue) {
		return getBoolean(SP_LOGIN_METHOD_IS_CNPJ, defaultValue);
	}
	/**
	 * The Boolean is unboxed when passed to setBoolean, so a null argument throws
	 * NullPointerException instead of clearing the flag.
	 */
	public static void setLoginMethodIsCnpj(Boolean value) {
		setBoolean(SP_LOGIN_METHOD_IS_CNPJ, value);
	}
	public static boolean getLoginMethodIsCpf(boolean defaultValue) {
		return getBoolean(SP_LOGIN_METHOD_IS_CPF, defaultValue);
	}
	public static void setLoginMethodIsCpf(Boolean value) {
		setBoolean(SP_LOGIN_METHOD_IS_CPF, value);
	}
	public static boolean getIsLoggedIn(boolean defaultValue)
	{
		return getBoolean(SP_ISLOGGEDIN, defaultValue);
	}
	public static void setIsLoggedIn(Boolean value)
	{
		setBoolean(SP_ISLOGGEDIN, value);
	}

	/**
	 * Returns null when no token was saved or after clearAll, so callers must treat null as signed
	 * out.
	 */
	public static String getToken() {
		return getString(SP_TOKEN);
	}
	public static void setToken(String token) {
		setString(SP_TOKEN, token);
	}

	public static String getCnpj() {
		return getString(SP_CNPJ);
	}
	public static void setCnpj(String cnpj) {
		setString(SP_CNPJ, cnpj);
	}

	public static String getName() {
		return getString(SP_NAME);
	}
	public static void setName(String name) {
		setString(SP_NAME, name);
	}

	public static String getEmail() {
		return getString(SP_EMAIL);
	}
	public static void setEmail(String email) {
		setString(SP_EMAIL, email);
	}

	public static String getPhoneNumber() {
		return getString(SP_PHONE_NUMBER);
	}
	public static void setPhoneNumber(String phoneNumber) {
		setString(SP_PHONE_NUMBER, phoneNumber);
	}

	public static String getUserId() {
		return getString(SP_USER_ID);
	}
	public static void setUserId(String userId) {
		setString(SP_USER_ID, userId);
	}

	public static String getCompanyId() {
		return getString(SP_COMPANY_ID);
	}
	public static void setCompanyId(String companyId) {
		setString(SP_COMPANY_ID, companyId);
	}

	public static String getDeviceId() {
		return getString(SP_DEVICE_ID);
	}
	public static void setDeviceId(String deviceId) {
		setString(SP_DEVICE_ID, deviceId);
	}

	/**
	 * Stays false until setSendedDeviceId runs; no method sets it back to false, so only clearAll
	 * resets it.
	 */
	public static boolean isDeviceIdSended() {
		return getBoolean(SP_HAS_SENDED_DEVICE_ID, false);
	}
	public static void setSendedDeviceId() {
		setBoolean(SP_HAS_SENDED_DEVICE_ID, true);
	}

	public static void setShowBrandName(Boolean value) {
		setBoolean(SP_SHOW_BRAND_NAME, value);
	}
	public static boolean shouldShowBrandName() {
		return getBoolean(SP_SHOW_BRAND_NAME, false);
	}

	public static void setFreightAuction(Boolean value) {
		setBoolean(SP_HAS_FREIGHT_AUCTION, value);
	}

	public static boolean getFreightAuction(boolean defaultValue)
	{
		return getBoolean(SP_HAS_FREIGHT_AUCTION, defaultValue);
	}

	/**
	 * The tooltip flag is stored under the grid_press_to_clear key.
	 */
	public static boolean getToolTipShowed(boolean defaultValue)
	{
		return getBoolean(SP_GRID_PRESS_TO_CLEAR, defaultValue);
	}

	public static void setToolTipShowed(Boolean value)
	{
		setBoolean(SP_GRID_PRESS_TO_CLEAR, value);
	}

	/**
	 * When nothing was stored, getInt supplies Field.USER_IDENTIFICATION_MASK, not zero.
	 */
	public static int getSpLoginMethod() {
		return getInt(SP_LOGIN_METHOD);
	}

	public static void setSpLoginMethod(int loginMethod) {
		setInt(SP_LOGIN_METHOD, loginMethod);
	}

	public static boolean getHasStockControl(boolean defaultValue) {
		return getBoolean(SP_HAS_STOCK_CONTROL, defaultValue);
	}
	public static void setHasStockControl(Boolean value) {
		setBoolean(SP_HAS_STOCK_CONTROL, value);
	}

	public static String getSpCatalogueOnlineSchemeUrl() {
		return getString(SP_CATALOGUE_ONLINE_SCHEME_URL);
	}

	public static void setSpCatalogueOnlineSchemeUrl(String schemeUrl) {
		setString(SP_CATALOGUE_ONLINE_SCHEME_URL, schemeUrl);
	}

	public static String getSpCatalogueOnlineSocialName() {
		return getString(SP_CATALOGUE_ONLINE_SOCIAL_NAME);
	}

	public static void setSpCatalogueOnlineSocialName(String socialName) {
		setString(SP_CATALOGUE_ONLINE_SOCIAL_NAME, socialName);
	}

		public static String getSpCatalogueOnlineIcon() {
		return getString(SP_CATALOGUE_ONLINE_ICON);
	}

	public static void setSpCatalogueOnlineIcon(String iconUrl) {
		setString(SP_CATALOGUE_ONLINE_ICON, iconUrl);
	}


	// Clears everything except the stored login method
	public static void clearAll()
	{
		// Read before clearing because editor.clear removes this key too; if it was never set, the
		// default is read here and then written back, so the key exists after every clearAll.
		int loginMethod = getSpLoginMethod();
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.clear();
		editor.apply();
		// Uses a second editor after the clear has been applied, so the restored value is not
		// wiped by the clear.
		setSpLoginMethod(loginMethod);
	}

	/**
	 * Callers of the public Boolean setters are unboxed into this primitive parameter.
	 */
	private static void setBoolean(String key, boolean value)
	{
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(key, value);
		editor.apply();
	}

	private static boolean getBoolean(String key, boolean defaultValue)
	{
		return sharedPreferences.getBoolean(key, defaultValue);
	}

	private static void setString(String key, String value)
	{
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Absent keys give null rather than an empty string.
	 */
	private static String getString(String key)
	{
		return sharedPreferences.getString(key, null);
	}

	private static void setInt(String key, int value) {
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt(key, value);
		editor.apply();
	}

	private static int getInt(String key) {
		return sharedPreferences.getInt(key, Field.USER_IDENTIFICATION_MASK);
	}

	/**
	 * Only the first call takes effect; later calls with another Context are ignored, and the
	 * stored instance is kept for the whole process.
	 */
	public static void setSharePreference(Context context)
	{
		if (sharedPreferences == null)
			sharedPreferences = context.getSharedPreferences(SHARED_PREFERENCE_FILE, Context.MODE_PRIVATE);
	}
}
