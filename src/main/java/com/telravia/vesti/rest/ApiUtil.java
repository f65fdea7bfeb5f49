/*
 * Wraps the app's REST calls so screens can observe their outcome as LiveData. Each public method
 * builds a Retrofit service from ApiClient, enqueues one request and returns its LiveData at once;
 * the outcome is posted later from the Retrofit callback. Account flows (validation, login,
 * registration, profile, contact, password and email change) post a state/action result object
 * with States.RESPONSE_OK or States.NO_CONNECTION. Catalog, store, quote, address and freight
 * calls post a Resource: loading first, then success or error. getStores keeps a shared 30-minute
 * cache of its first page, and invalidateCache clears it together with the catalog filter cache.
 */
package com.telravia.vesti.rest;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telravia.vesti.R;
import com.telravia.vesti.login.UserRegistrationModel;
import com.telravia.vesti.rest.models.Resource;
import com.telravia.vesti.rest.models.aac.Actions;
import com.telravia.vesti.rest.models.aac.ContactResult;
import com.telravia.vesti.rest.models.aac.LoginAction;
import com.telravia.vesti.rest.models.aac.LoginResult;
import com.telravia.vesti.rest.models.aac.RecoverPasswordResult;
import com.telravia.vesti.rest.models.aac.RegisterAction;
import com.telravia.vesti.rest.models.aac.RegisterResult;
import com.telravia.vesti.rest.models.aac.States;
import com.telravia.vesti.rest.models.aac.UpdateProfileAction;
import com.telravia.vesti.rest.models.aac.UpdateProfileResult;
import com.telravia.vesti.rest.models.aac.ValidateAction;
import com.telravia.vesti.rest.models.aac.ValidateResult;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.AddressByZipCodeModel;
import com.telravia.vesti.rest.models.api.AddressModel;
import com.telravia.vesti.rest.models.api.AddressesModel;
import com.telravia.vesti.rest.models.api.ApplianceResponse;
import com.telravia.vesti.rest.models.api.ApplianceSendModel;
import com.telravia.vesti.rest.models.api.BrandSalesItem;
import com.telravia.vesti.rest.models.api.BudgetDetailModel;
import com.telravia.vesti.rest.models.api.BudgetDetailResponse;
import com.telravia.vesti.rest.models.api.BudgetModel;
import com.telravia.vesti.rest.models.api.BudgetResponse;
import com.telravia.vesti.rest.models.api.CatalogFilterModel;
import com.telravia.vesti.rest.models.api.CatalogModel;
import com.telravia.vesti.rest.models.api.CatalogueOnlineModel;
import com.telravia.vesti.rest.models.api.ConfigResponse;
import com.telravia.vesti.rest.models.api.ContactModel;
import com.telravia.vesti.rest.models.api.FollowModel;
import com.telravia.vesti.rest.models.api.Freight;
import com.telravia.vesti.rest.models.api.FreightModel;
import com.telravia.vesti.rest.models.api.FreightSendModel;
import com.telravia.vesti.rest.models.api.LoginModel;
import com.telravia.vesti.rest.models.api.ProductModel;
import com.telravia.vesti.rest.models.api.QuoteModel;
import com.telravia.vesti.rest.models.api.QuoteSendModel;
import com.telravia.vesti.rest.models.api.QuotesDetail;
import com.telravia.vesti.rest.models.api.RegisterModel;
import com.telravia.vesti.rest.models.api.ResponseSellers;
import com.telravia.vesti.rest.models.api.ResponseUsers;
import com.telravia.vesti.rest.models.api.Result;
import com.telravia.vesti.rest.models.api.ResultModel;
import com.telravia.vesti.rest.models.api.SellerResponse;
import com.telravia.vesti.rest.models.api.SendChangeEmail;
import com.telravia.vesti.rest.models.api.StoreModel;
import com.telravia.vesti.rest.models.api.StoresModel;
import com.telravia.vesti.rest.models.api.StoresResponse;
import com.telravia.vesti.rest.models.api.UpdateProfileModel;
import com.telravia.vesti.rest.models.api.UserResponse;
import com.telravia.vesti.rest.models.api.ValidateModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All fields are static, so every caller in the process shares one stores cache, one cache
 * timestamp and one filter cache, and any method's callback can overwrite what another call
 * stored.
 */
public class ApiUtil {

    /**
     * Holds the last unsearched page-1 stores response together with the orderBy it was fetched
     * with. getStores sets it to null before each network fetch and refills it only when that
     * fetch succeeds for page 1 with no search.
     */
    private static StoresResponse storesResponseCache;
    /**
     * Wall-clock time in epoch milliseconds, stored as a double, at which storesResponseCache was
     * last filled. invalidateCache resets it to 0, which puts it far outside the validity window.
     */
    private static double storesCacheDate;

    /**
     * Cache lifetime in minutes; CACHE_VALIDATE_TIME is computed from it once, when the class
     * initialises, so changing this field later does not change the window.
     */
    private static double CACHE_VALIDATE_MINUTES = 30d;
    /**
     * 30 × 60 × 1000 gives 1,800,000 milliseconds, compared directly against the difference of
     * currentTimeMillis values in isValidCacheTime.
     */
    private static double CACHE_VALIDATE_TIME = CACHE_VALIDATE_MINUTES*60d*1000d;

    /**
     * Catalog filter response kept across calls. getCatalogFilter replaces it with an empty model
     * on every call and fills it on success; invalidateCache sets it to null.
     */
    private static CatalogFilterModel filterResultCache;

    /**
     * Checks an email with the server and posts one ValidateResult. A false success flag in the
     * body maps to ASK_FOR_PASSWORD, a true flag maps to NEW_USER, and a missing body maps to
     * UNKNOWN_ERROR. The server's message is copied through whenever there is a body.
     */
    public static LiveData<ValidateResult> validateEmail(String email) {

        final MutableLiveData<ValidateResult> result = new MutableLiveData<>();
        ValidateResult validateResult = new ValidateResult();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateModel> call = apiService.validateEmail(email);
        call.enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(Call<ValidateModel> call, Response<ValidateModel> response) {
                // Any HTTP response, including error statuses whose body Retrofit leaves null,
                // counts as RESPONSE_OK; the action set below is what tells the outcome apart.
                validateResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    // Assumes the body always carries a non-null Result; the message is stored
                    // before the success flag is examined, so both actions keep the server's text.
                    String message = response.body().getResult().getMessage();
                    validateResult.setMessage(message);
                    if (!response.body().getResult().getSuccess()) {
                        validateResult.setAction(ValidateAction.ASK_FOR_PASSWORD);  // mostrar mensagem
                    } else {
                        validateResult.setAction(ValidateAction.NEW_USER);  // avançar na tela
                    }
                } else {
                    validateResult.setAction(ValidateAction.UNKNOWN_ERROR);  // mostrar mensagem de erro
                }
                // Exactly one value is posted per request, so an observer sees a single result and
                // no loading state.
                result.postValue(validateResult);
            }

            @Override
            public void onFailure(Call<ValidateModel> call, Throwable t) {
                // Only the state is set on a transport failure; the action stays at whatever a new
                // ValidateResult holds by default.
                validateResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(validateResult);
            }
        });

        return result;
    }

    /**
     * Shared success test for every response body in this class. The Result passed in must be
     * non-null, and the outcome is just its success flag.
     */
    private static boolean isResponseOk (Result result) {
        return result.getSuccess();
    }

    /**
     * Same flow and action mapping as validateEmail, but the value is sent to the document
     * validation endpoint: a false success flag gives ASK_FOR_PASSWORD and a true one gives
     * NEW_USER.
     */
    public static LiveData<ValidateResult> validateDocument(String document) {

        final MutableLiveData<ValidateResult> result = new MutableLiveData<>();
        ValidateResult validateResult = new ValidateResult();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ValidateModel> call = apiService.validateDocument(document);
        call.enqueue(new Callback<ValidateModel>() {
            @Override
            public void onResponse(Call<ValidateModel> call, Response<ValidateModel> response) {
                validateResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    String message = response.body().getResult().getMessage();
                    validateResult.setMessage(message);
                    if (!response.body().getResult().getSuccess()) {
                        validateResult.setAction(ValidateAction.ASK_FOR_PASSWORD);
                    } else {
                        validateResult.setAction(ValidateAction.NEW_USER);
                    }
                } else {
                    validateResult.setAction(ValidateAction.UNKNOWN_ERROR);
                }
                result.postValue(validateResult);
            }

            @Override
            public void onFailure(Call<ValidateModel> call, Throwable t) {
                validateResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(validateResult);
            }
        });

        return result;
    }

    /**
     * Sends the credentials plus the scheme URL as a JSON body and posts one LoginResult. On
     * LOGIN_OK and LOGIN_FAIL the whole LoginModel is attached, so the caller can read the token,
     * user or error text from it.
     */
    public static LiveData<LoginResult> login(String email, String password, String schemeUrl) {

        final MutableLiveData<LoginResult> result = new MutableLiveData<>();
        LoginResult loginResult = new LoginResult();

        // Property names here are the JSON keys sent to the server; renaming them changes the
        // request contract, not just local code.
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", password);
        body.addProperty("scheme_url", schemeUrl);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<LoginModel> call = apiService.login(body);
        call.enqueue(new Callback<LoginModel>() {
            @Override
            public void onResponse(Call<LoginModel> call, Response<LoginModel> response) {
                loginResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        loginResult.setAction(LoginAction.LOGIN_OK);  // salvar Token, salvar Usuario, avançar na tela
                        loginResult.setLoginModel(response.body());
                    } else if (response.code() == 200 && response.body() != null && response.body().getResult() != null && response.body().getResult().getMessage() != null) {
                        loginResult.setAction(LoginAction.LOGIN_FAIL);  // mostrar mensagem de erro
                        loginResult.setLoginModel(response.body());
                    } else {
                        loginResult.setAction(LoginAction.UNKNOWN_ERROR);  // mostrar mensagem de erro
                    }
                } else {
                    loginResult.setAction(LoginAction.UNKNOWN_ERROR);  // mostrar mensagem de erro
                }
                result.postValue(loginResult);
            }

            @Override
            public void onFailure(Call<LoginModel> call, Throwable t) {
                loginResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(loginResult);
            }
        });

        return result;
    }

    /**
     * Registers a device key for a user with a bearer token and posts a Resource. Any non-null
     * body is a success without looking at its Result flag. A null body yields an error carrying
     * the HTTP status message, and a transport failure yields a fixed no-connection text.
     */
    public static LiveData<Resource<ApplianceResponse>> appliance(String userId, String device_key, String token) {

        final MutableLiveData<Resource<ApplianceResponse>> result = new MutableLiveData<>();

        String BearerToken = "Bearer " + token;

        // Posting loading and later the outcome from a callback means that, if both arrive before
        // the main thread dispatches, LiveData delivers only the latest and the loading value is
        // skipped.
        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        ApplianceSendModel applianceSendModel = new ApplianceSendModel();
        applianceSendModel.userId = userId;
        applianceSendModel.deviceKey = device_key;

        Call<ApplianceResponse> call = apiService.appliance(BearerToken, applianceSendModel);
        call.enqueue(new Callback<ApplianceResponse>() {
            @Override
            public void onResponse(Call<ApplianceResponse> call, Response<ApplianceResponse> response) {

                if (response.body() != null) {
                    result.postValue(Resource.success(response.body()));
                } else {
                    // response.message() is the HTTP reason phrase, not a message from the
                    // response body, since there is no body here.
                    result.postValue(Resource.error(response.message(), null));
                }
            }

            @Override
            public void onFailure(Call<ApplianceResponse> call, Throwable t) {

                result.postValue(Resource.error("Sem conex\u00e3o", null));
            }
        });

        return result;
    }

    /**
     * Asks the server to start password recovery for the given identifier and posts a
     * RecoverPasswordResult. Success and server rejection both carry the server's message, as
     * RESPONSE_OK or RESPONSE_ERROR. Only a missing body leaves the message unset under
     * UNKNOWN_ERROR.
     */
    public static LiveData<RecoverPasswordResult> recoverPassword(String data, String schemeUrl) {

        final MutableLiveData<RecoverPasswordResult> result = new MutableLiveData<>();
        RecoverPasswordResult recoverPasswordResult = new RecoverPasswordResult();

        JsonObject body = new JsonObject();
        body.addProperty("data", data);
        body.addProperty("scheme_url", schemeUrl);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResultModel> call = apiService.recoverPassword(body);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                recoverPasswordResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        recoverPasswordResult.setAction(Actions.RESPONSE_OK);
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        recoverPasswordResult.setAction(Actions.RESPONSE_ERROR);
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    }
                } else {
                    recoverPasswordResult.setAction(Actions.UNKNOWN_ERROR);
                }
                result.postValue(recoverPasswordResult);
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                recoverPasswordResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(recoverPasswordResult);
            }
        });

        return result;
    }

    /**
     * Builds the registration JSON from the model and posts a RegisterResult. Only REGISTER_OK
     * attaches the RegisterModel, so on REGISTER_ERROR the caller gets no server message through
     * this object.
     */
    public static LiveData<RegisterResult> registerUser (UserRegistrationModel userRegistrationModel) {

        final MutableLiveData<RegisterResult> result = new MutableLiveData<>();
        RegisterResult registerResult = new RegisterResult();

        JsonObject body = new JsonObject();
        // The tax_document key is filled from getCnpj.
        body.addProperty("tax_document", userRegistrationModel.getCnpj());
        body.addProperty("email", userRegistrationModel.getEmail());
        body.addProperty("password", userRegistrationModel.getPassword());
        // The same password value is sent as both password and password_confirmation, so the
        // server-side confirmation check always sees matching values.
        body.addProperty("password_confirmation", userRegistrationModel.getPassword());
        body.addProperty("name", userRegistrationModel.getName());
        body.addProperty("phone", userRegistrationModel.getPhoneNumber());
        body.addProperty("scheme_url", userRegistrationModel.getSchemeUrl());

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        // The second argument to the interface method is passed as null; what that parameter maps
        // to is defined in ApiInterface.
        Call<RegisterModel> call = apiService.registerUser(body, null);
        call.enqueue(new Callback<RegisterModel>() {
            @Override
            public void onResponse(Call<RegisterModel> call, Response<RegisterModel> response) {
                registerResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        registerResult.setAction(RegisterAction.REGISTER_OK);  // salvar Token, salvar Usuario, avançar na tela
                        registerResult.setRegisterModel(response.body());
                    } else {
                        registerResult.setAction(RegisterAction.REGISTER_ERROR);  // mostrar mensagem de erro
                    }
                } else {
                    registerResult.setAction(RegisterAction.UNKNOWN_ERROR);  // mostrar mensagem de erro
                }
                result.postValue(registerResult);
            }

            @Override
            public void onFailure(Call<RegisterModel> call, Throwable t) {
                registerResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(registerResult);
            }
        });

        return result;
    }

    /**
     * Sends email, name and phone for the given user id with a bearer token and posts an
     * UpdateProfileResult. Only UPDATE_PROFILE_OK attaches the returned UpdateProfileModel.
     */
    public static LiveData<UpdateProfileResult> updateProfile (String token, String userId, String email, String name, String phoneNumber) {

        final MutableLiveData<UpdateProfileResult> result = new MutableLiveData<>();
        UpdateProfileResult updateProfileResult = new UpdateProfileResult();

        final String BearerToken = "Bearer " + token;

        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("name", name);
        body.addProperty("phone", phoneNumber);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<UpdateProfileModel> call = apiService.updateProfile(BearerToken, userId, body);
        call.enqueue(new Callback<UpdateProfileModel>() {
            @Override
            public void onResponse(Call<UpdateProfileModel> call, Response<UpdateProfileModel> response) {
                updateProfileResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        updateProfileResult.setAction(UpdateProfileAction.UPDATE_PROFILE_OK);
                        updateProfileResult.setUpdateProfileModel(response.body());
                    } else {
                        updateProfileResult.setAction(UpdateProfileAction.UPDATE_PROFILE_ERROR);
                    }
                } else {
                    updateProfileResult.setAction(UpdateProfileAction.UNKNOWN_ERROR);
                }
                result.postValue(updateProfileResult);
            }

            @Override
            public void onFailure(Call<UpdateProfileModel> call, Throwable t) {
                updateProfileResult.setState(States.NO_CONNECTION);
                result.postValue(updateProfileResult);
            }
        });

        return result;
    }

    /**
     * Sends free-text feedback under the JSON key body with a bearer token and posts a
     * ContactResult.
     */
    public static LiveData<ContactResult> contactForm(String token, String feedback) {

        MutableLiveData<ContactResult> result = new MutableLiveData<>();
        ContactResult contactResult = new ContactResult();

        final String BearerToken = "Bearer " + token;

        JsonObject body = new JsonObject();
        body.addProperty("body", feedback);

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ContactModel> call = apiService.contactForm(BearerToken, body);
        call.enqueue(new Callback<ContactModel>() {
            @Override
            public void onResponse(Call<ContactModel> call, Response<ContactModel> response) {
                contactResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    // The server message is copied only on success; RESPONSE_ERROR and
                    // UNKNOWN_ERROR leave it unset.
                    if (isResponseOk(response.body().getResult())) {
                        contactResult.setAction(Actions.RESPONSE_OK);
                        contactResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        contactResult.setAction(Actions.RESPONSE_ERROR);
                    }
                } else {
                    contactResult.setAction(Actions.UNKNOWN_ERROR);

                }
                result.postValue(contactResult);
            }

            @Override
            public void onFailure(Call<ContactModel> call, Throwable t) {
                contactResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(contactResult);
            }
        });

        return result;
    }

    /**
     * True while no more than CACHE_VALIDATE_TIME has passed since storesCacheDate. For example, a
     * cache filled at time T is still valid at T + 1,800,000 ms and invalid at T + 1,800,001 ms.
     * After invalidateCache the date is 0, so the elapsed time is the whole epoch offset and the
     * result is false.
     */
    private static boolean isValidCacheTime()
    {
        boolean isValid = false;

        if (!((System.currentTimeMillis() - storesCacheDate) > CACHE_VALIDATE_TIME))
        {
            isValid = true;
        }

        return isValid;
    }

    /**
     * Drops both caches and zeroes the timestamp; the next eligible getStores call will therefore
     * go to the network. A getCatalogFilter request already in flight sees the null filter cache
     * in its callback and does not refill it.
     */
    public static void invalidateCache()
    {
        storesResponseCache = null;
        filterResultCache = null;
        storesCacheDate = 0;
    }

    /**
     * Fetches a page of stores, answering from the static cache when possible and posting a
     * Resource. The same instance that is cached is also the value posted to observers. Error
     * texts come from the app's string resources, so context must be non-null whenever an error
     * path is reached.
     */
    public static LiveData<Resource<StoresResponse>> getStores(final Context context, String token, String search, String orderBy, int page, int perPage, boolean avoidCache)
    {
        final MutableLiveData<Resource<StoresResponse>> result = new MutableLiveData<>();
        final StoresResponse storesResponse = new StoresResponse();

        // A null token sends an empty Authorization value instead of a Bearer string, which lets
        // this call be made without a login.
        String authToken = token != null ? "Bearer " + token : "";

        // A cache hit needs all six conditions: a cached response, page 1, no search, a non-null
        // orderBy equal to the cached one, a timestamp within 30 minutes, and avoidCache false.
        // For example, a cached result ordered by name is reused for page 1 by name, but not for
        // page 2 or for another ordering.
        if (storesResponseCache != null && page == 1 && search == null && orderBy != null && orderBy.equals(storesResponseCache.getLastOrderBy()) && isValidCacheTime() && !avoidCache)
        {
            // A fresh StoresResponse is filled from the cached fields, and success is posted
            // without any loading value first.
            storesResponse.setCurrentPage(storesResponseCache.getCurrentPage());
            storesResponse.setLastPage(storesResponseCache.getLastPage());
            storesResponse.setData(storesResponseCache.getData());
            result.postValue(Resource.success(storesResponse));

            return result;
        }

        // Cleared before the request so a later call cannot hit an old entry while this one is
        // pending or if it fails.
        storesResponseCache = null;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<StoresModel> call = apiService.getStores(authToken, search, orderBy, page, perPage);
        call.enqueue(new Callback<StoresModel>() {
            @Override
            public void onResponse(Call<StoresModel> call, Response<StoresModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        storesResponse.setLastPage(response.body().getResponse().getLastPage());
                        storesResponse.setCurrentPage(response.body().getResponse().getCurrentPage());
                        storesResponse.setData(response.body().getResponse().getData());
                        // The ordering is recorded on the response so a later call can compare
                        // against it in the cache check.
                        storesResponse.setLastOrderBy(orderBy);
                        // Only the unsearched first page is cached; searches and later pages are
                        // posted but never stored, so they are always fetched.
                        if (page == 1 && search == null)
                        {
                            storesResponseCache = storesResponse;
                            storesCacheDate = System.currentTimeMillis();
                        }
                        result.postValue(Resource.success(storesResponse));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<StoresModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads one store by id, with an optional token, and posts the whole StoreModel on success.
     * Both a false success flag and a missing body produce the same unknownError text.
     */
    public static LiveData<Resource<StoreModel>> getStore(final Context context, String token, String storeId)
    {
        final MutableLiveData<Resource<StoreModel>> result = new MutableLiveData<>();

        String authToken = token != null ? "Bearer " + token : "";

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<StoreModel> call = apiService.getStore(authToken, storeId);
        call.enqueue(new Callback<StoreModel>() {
            @Override
            public void onResponse(Call<StoreModel> call, Response<StoreModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<StoreModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Sets or clears following a store and posts the server's resulting following value converted
     * to a String.
     */
    public static LiveData<Resource<String>> follow(final Context context, String token, String storeId, boolean follow)
    {
        final MutableLiveData<Resource<String>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        // Unlike the other methods, loading is set synchronously, so this must be called on the
        // main thread, where LiveData allows setValue.
        result.setValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<FollowModel> call = apiService.follow(authToken, storeId, follow);
        call.enqueue(new Callback<FollowModel>() {
            @Override
            public void onResponse(Call<FollowModel> call, Response<FollowModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        // String.valueOf turns whatever getFollowing returns into text, so a null
                        // becomes the string null rather than a null value.
                        result.postValue(Resource.success(String.valueOf(response.body().getCustomer().getFollowing())));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<FollowModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads a page of a store's catalog, optionally narrowed by filter ids and a search term, and
     * posts the whole CatalogModel on success.
     */
    public static LiveData<Resource<CatalogModel>> getCatalog(final Context context, String token, String storeId, String filterIds, int page, int perPage, String search) {

        final MutableLiveData<Resource<CatalogModel>> result = new MutableLiveData<>();

        String authToken = token != null ? "Bearer " + token : "";

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<CatalogModel> call = apiService.getCatalog(authToken, storeId, filterIds, page, perPage, search);
        call.enqueue(new Callback<CatalogModel>() {
            @Override
            public void onResponse(Call<CatalogModel> call, Response<CatalogModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<CatalogModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads catalog filters for a store and posts a Resource that always carries a
     * CatalogFilterModel, even on error. A successful load with no lists therefore reaches the
     * caller as an error with an empty model rather than as a null.
     */
    public static LiveData<Resource<CatalogFilterModel>> getCatalogFilter(String token, String storeId, String filter, Boolean calledByCreateList) {

        final MutableLiveData<Resource<CatalogFilterModel>> result = new MutableLiveData<>();
        final CatalogFilterModel catalogFilterModel = new CatalogFilterModel();

        String bearerToken = token != null ? "Bearer " + token : "";

        result.postValue(Resource.loading(null));

        // Reset before the request, so until the callback runs the filter cache holds an empty
        // model instead of the previous response.
        filterResultCache = new CatalogFilterModel();

        apiService().getCatalogFilter(bearerToken, storeId, filter, calledByCreateList).enqueue(new Callback<CatalogFilterModel>() {
            @Override
            public void onResponse(Call<CatalogFilterModel> call, Response<CatalogFilterModel> response) {
                if (response.body() != null) {
                    // Success requires three things: a true flag, a message different from the
                    // fixed no-lists text, and a non-empty response list. A true flag with an
                    // empty list, for example, is posted as an error with the server's message.
                    // The message must be non-null here because equals is called on it.
                    if (isResponseOk(response.body().getResult()) && !response.body().getResult().getMessage().equals("Nenhuma lista encontrada") && response.body().getResponse().size() != 0) {
                        catalogFilterModel.setResponse(response.body().getResponse());
                        // Guards against invalidateCache having run while the request was in
                        // flight; in that case the response is posted but not cached.
                        if (filterResultCache != null) {
                            filterResultCache.setResponse(response.body().getResponse());
                        }
                        result.postValue(Resource.success(catalogFilterModel));
                    } else {
                        // The server's message becomes the error text, and the empty
                        // catalogFilterModel is attached as data.
                        result.postValue(Resource.error(response.body().getResult().getMessage(), catalogFilterModel));
                    }
                } else {
                    result.postValue(Resource.error("Ocorreu um erro desconhecido", catalogFilterModel));
                }
            }

            @Override
            public void onFailure(Call<CatalogFilterModel> call, Throwable t) {
                result.postValue(Resource.error("Sem conex\u00e3o", catalogFilterModel));
            }
        });

        return result;
    }

    /**
     * Loads one product by vendor center and product id and posts only the BrandSalesItem inside
     * the response.
     */
    public static LiveData<Resource<BrandSalesItem>> getProduct(final Context context, String token, String venderCenterId, String productId) {

        MutableLiveData<Resource<BrandSalesItem>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ProductModel> productSelectedModelCall = apiService.getProduct(authToken, venderCenterId, productId);
        productSelectedModelCall.enqueue(new Callback<ProductModel>() {
            @Override
            public void onResponse(Call<ProductModel> call, Response<ProductModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ProductModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Builds a quote request from the selected products, note, delivery address and chosen
     * freight, and posts the server's QuoteModel. On a server rejection the body is attached to
     * the error so the caller can read its details.
     */
    public static LiveData<Resource<QuoteModel>> postQuote(final Context context, String token, String schemeUrl, String obs, ArrayList<BrandSalesItem> products, String addressId, Freight freight)
    {
        final MutableLiveData<Resource<QuoteModel>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        QuoteSendModel quoteSendModel = new QuoteSendModel();

        List<QuotesDetail> quotesDetails = new ArrayList<>();

        // One QuotesDetail is produced per product in list order; an empty list sends a quote with
        // no details.
        for (BrandSalesItem brandSalesItem : products)
        {
            QuotesDetail quotesDetail = new QuotesDetail();

            // Only the first pack of each product is read, so every product must have at least one
            // pack or get(0) throws before any request is sent.
            quotesDetail.setItens(brandSalesItem.getPacks().get(0).getItens());
            quotesDetail.setProductId(brandSalesItem.getId());
            // Products whose ptype is "1" or "2" send quantity "0", and any other ptype sends the
            // first pack's qty as text. For example, ptype "3" with qty 12 sends "12", while ptype
            // "1" with qty 12 sends "0"; the equals calls are written so a null ptype takes the
            // qty branch without throwing.
            if ("1".equals(brandSalesItem.getPtype()) || "2".equals(brandSalesItem.getPtype()))
            {
                quotesDetail.setQtde("0");
            }
            else
            {
                quotesDetail.setQtde(String.valueOf(brandSalesItem.getPacks().get(0).getQty()));
            }

            quotesDetails.add(quotesDetail);
        }

        quoteSendModel.setSchemeUrl(schemeUrl);
        quoteSendModel.setObs(obs);
        quoteSendModel.setAddress_id(addressId);
        quoteSendModel.setDatafrete(freight);
        quoteSendModel.setQuotesDetails(quotesDetails);

        // Loading is posted only after the request body is fully built, so an exception while
        // building it leaves the LiveData without any value.
        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<QuoteModel> call = apiService.postQuote(authToken, quoteSendModel);
        call.enqueue(new Callback<QuoteModel>() {
            @Override
            public void onResponse(Call<QuoteModel> call, Response<QuoteModel> response) {
                if (response.body() != null)
                {
                    if (isResponseOk(response.body().getResult()))
                    {
                        result.postValue(Resource.success(response.body()));
                    }
                    else
                    {
                        result.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                }
                else
                {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<QuoteModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Fetches one seller's user record within a store and posts only the UserResponse part of the
     * body.
     */
    public static LiveData<Resource<UserResponse>> sellerInfo(final Context context, String token, String storeId, String sellerId) {

        final MutableLiveData<Resource<UserResponse>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // The literal "seller" is passed as the fourth argument of the interface call on every
        // request.
        Call<ResponseUsers> call = apiService.sellerInfo(authToken, storeId, sellerId, "seller");
        call.enqueue(new Callback<ResponseUsers>() {
            @Override
            public void onResponse(Call<ResponseUsers> call, Response<ResponseUsers> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getUser()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResponseUsers> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads a page of sellers, optionally filtered by a search key, and posts the inner
     * SellerResponse.
     */
    public static LiveData<Resource<SellerResponse>> getSellers(final Context context, String token, int page, int perPage, String searchKey) {

        final MutableLiveData<Resource<SellerResponse>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResponseSellers> call = apiService.getSellers(authToken, page, perPage, searchKey);
        call.enqueue(new Callback<ResponseSellers>() {
            @Override
            public void onResponse(Call<ResponseSellers> call, Response<ResponseSellers> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResponseSellers> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Asks the server to record a contact with the given customer and posts the whole ResultModel
     * on success.
     */
    public static LiveData<Resource<ResultModel>> updateLastContact(final Context context, String token, String customerId) {

        final MutableLiveData<Resource<ResultModel>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResultModel> call = apiService.updateLastContact(authToken, customerId);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads a page of quotes, optionally filtered by search text and a start and end date passed
     * as strings, and posts the inner BudgetResponse.
     */
    public static LiveData<Resource<BudgetResponse>> getQuotes(final Context context, String token, int page, int perPage, String search, String startDate, String endDate) {

        final MutableLiveData<Resource<BudgetResponse>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<BudgetModel> call = apiService.getQuotes(authToken, page, perPage, search, startDate, endDate);
        call.enqueue(new Callback<BudgetModel>() {
            @Override
            public void onResponse(Call<BudgetModel> call, Response<BudgetModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<BudgetModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads one quote's details by id and posts the inner BudgetDetailResponse.
     */
    public static LiveData<Resource<BudgetDetailResponse>> getQuoteDetail(final Context context, String token, String quoteId) {

        final MutableLiveData<Resource<BudgetDetailResponse>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<BudgetDetailModel> call = apiService.getQuoteDetail(authToken, quoteId);
        call.enqueue(new Callback<BudgetDetailModel>() {
            @Override
            public void onResponse(Call<BudgetDetailModel> call, Response<BudgetDetailModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<BudgetDetailModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Loads store configuration with an optional token. Loading is posted before the header is
     * built, unlike the other methods, which has no effect on the result.
     */
    public static LiveData<Resource<ConfigResponse>> getConfigs(final Context context, String token, String storeId) {

        final MutableLiveData<Resource<ConfigResponse>> result = new MutableLiveData<>();

        result.postValue(Resource.loading(null));

        String bearerToken = token != null ? "Bearer " + token : "";

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ConfigResponse> call = apiService.getConfigs(bearerToken, storeId);
        call.enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // No success flag is checked: any non-null body, even one reporting failure, is
                // posted as success.
                if (response.body() != null) {
                    result.postValue(Resource.success(response.body()));
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Looks up the addresses registered for a company by its cnpj and posts the list from the
     * response.
     */
    public static LiveData<Resource<List<Address>>> getCompanyAddress(final Context context, String token, String cnpj) {

        MutableLiveData<Resource<List<Address>>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<AddressesModel> call = apiService.getCompanyAddress(authToken, cnpj);
        call.enqueue(new Callback<AddressesModel>() {
            @Override
            public void onResponse(Call<AddressesModel> call, Response<AddressesModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressesModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Looks up an address from a zip code and posts the whole AddressByZipCodeModel.
     */
    public static LiveData<Resource<AddressByZipCodeModel>> getAddressByZipCode(final Context context, String token, String zipCode) {

        MutableLiveData<Resource<AddressByZipCodeModel>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<AddressByZipCodeModel> call = apiService.getAddressByZipCode(authToken, zipCode);
        call.enqueue(new Callback<AddressByZipCodeModel>() {
            @Override
            public void onResponse(Call<AddressByZipCodeModel> call, Response<AddressByZipCodeModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        // On a server rejection the body is attached with its message, so the
                        // caller can show the server's reason for the failed lookup.
                        result.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<AddressByZipCodeModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Creates an address and posts the saved Address from the response. Errors here do not use the
     * string resources: they carry a diagnostic text built from the request line, the address as
     * JSON and either the response as JSON or the failure message.
     */
    public static LiveData<Resource<Address>> sendAddress(final Context context, String token, Address address) {

        final Gson gson = new Gson();

        MutableLiveData<Resource<Address>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<AddressModel> call = apiService.sendAddress(authToken, address);
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        // Built only in the callback, so gson.toJson(address) serialises the
                        // address as it is when the response arrives, not when the call was made.
                        result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(address) + " ---- Response ---> " + gson.toJson(response.body()), null));
                    }
                } else {
                    result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(address) + " ---- Response ---> " + gson.toJson(response.body()), null));
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(address) + " ---- Erro ---> " + t.getMessage(), null));
            }
        });

        return result;
    }

    /**
     * Updates an existing address, using its id as the target, and posts the updated Address;
     * errors carry the same kind of diagnostic text as sendAddress.
     */
    public static LiveData<Resource<Address>> updateAddress(final Context context, String token, Address address) {

        final Gson gson = new Gson();

        MutableLiveData<Resource<Address>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        // address.getId() is read here, so a null address throws at once instead of posting an
        // error.
        Call<AddressModel> call = apiService.updateAddress(authToken, address.getId(), address);
        call.enqueue(new Callback<AddressModel>() {
            @Override
            public void onResponse(Call<AddressModel> call, Response<AddressModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(address) + " ---- Response ---> " + gson.toJson(response.body()), null));
                    }
                } else {
                    // This branch leaves out the serialised address and appends response.body()
                    // directly, which is null on this path.
                    result.postValue(Resource.error("Request ---> " + call.request() + " ---- Response ---> " + response.body(), null));
                }
            }

            @Override
            public void onFailure(Call<AddressModel> call, Throwable t) {
                result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(address) + " ---- Erro ---> " + t.getMessage(), null));
            }
        });

        return result;
    }

    /**
     * Deletes an address by id and posts the whole ResultModel on success.
     */
    public static LiveData<Resource<ResultModel>> deleteAddress(final Context context, String token, String addressId) {

        MutableLiveData<Resource<ResultModel>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<ResultModel> call = apiService.deleteAddress(authToken, addressId);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Requests freight options for a store from the given FreightSendModel and posts the list from
     * the response. Its errors embed the request and the serialised model in the same way as the
     * address calls.
     */
    public static LiveData<Resource<List<Freight>>> getFreight(final Context context, String token, String storeId, FreightSendModel freightSendModel) {

        final Gson gson = new Gson();

        MutableLiveData<Resource<List<Freight>>> result = new MutableLiveData<>();

        String authToken = "Bearer " + token;

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<FreightModel> call = apiService.getFreight(authToken, storeId, freightSendModel);
        call.enqueue(new Callback<FreightModel>() {
            @Override
            public void onResponse(Call<FreightModel> call, Response<FreightModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body().getResponse()));
                    } else {
                        result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(freightSendModel) + " ---- Response ---> " + gson.toJson(response.body()), null));
                    }
                } else {
                    result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(freightSendModel) + " ---- Response ---> " + gson.toJson(response.body()), null));
                }
            }

            @Override
            public void onFailure(Call<FreightModel> call, Throwable t) {
                result.postValue(Resource.error("Request ---> " + call.request() + " <--> " + gson.toJson(freightSendModel) + " ---- Erro ---> " + t.getMessage(), null));
            }
        });

        return result;
    }

    /**
     * Loads a store's online catalogue with an optional token. On a server rejection the body is
     * attached with its message, as in getAddressByZipCode.
     */
    public static LiveData<Resource<CatalogueOnlineModel>> getCatalogueOnline(final Context context, String token, String storeId) {

        final MutableLiveData<Resource<CatalogueOnlineModel>> result = new MutableLiveData<>();

        String authToken = token != null ? "Bearer " + token : "";

        result.postValue(Resource.loading(null));

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

        Call<CatalogueOnlineModel> call = apiService.getCatalogueOnline(authToken, storeId);
        call.enqueue(new Callback<CatalogueOnlineModel>() {
            @Override
            public void onResponse(Call<CatalogueOnlineModel> call, Response<CatalogueOnlineModel> response) {
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        result.postValue(Resource.success(response.body()));
                    } else {
                        result.postValue(Resource.error(response.body().getResult().getMessage(), response.body()));
                    }
                } else {
                    result.postValue(Resource.error(context.getString(R.string.unknownError), null));
                }
            }

            @Override
            public void onFailure(Call<CatalogueOnlineModel> call, Throwable t) {
                result.postValue(Resource.error(context.getString(R.string.internetError), null));
            }
        });

        return result;
    }

    /**
     * Sends an email change request without any token and reports it through a
     * RecoverPasswordResult, using the same action mapping as recoverPassword: both the
     * RESPONSE_OK and RESPONSE_ERROR branches keep the server's message.
     */
    public static LiveData<RecoverPasswordResult> sendChangeEmail(final Context context, SendChangeEmail sendChangeEmail) {

        final MutableLiveData<RecoverPasswordResult> result = new MutableLiveData<>();
        RecoverPasswordResult recoverPasswordResult = new RecoverPasswordResult();

        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<ResultModel> call = apiService.sendChangeEmail(sendChangeEmail);
        call.enqueue(new Callback<ResultModel>() {
            @Override
            public void onResponse(Call<ResultModel> call, Response<ResultModel> response) {
                recoverPasswordResult.setState(States.RESPONSE_OK);
                if (response.body() != null) {
                    if (isResponseOk(response.body().getResult())) {
                        recoverPasswordResult.setAction(Actions.RESPONSE_OK);
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    } else {
                        recoverPasswordResult.setAction(Actions.RESPONSE_ERROR);  // mostrar mensagem de erro
                        recoverPasswordResult.setMessage(response.body().getResult().getMessage());
                    }
                } else {
                    recoverPasswordResult.setAction(Actions.UNKNOWN_ERROR);  // mostrar mensagem de erro
                }
                result.postValue(recoverPasswordResult);
            }

            @Override
            public void onFailure(Call<ResultModel> call, Throwable t) {
                recoverPasswordResult.setState(States.NO_CONNECTION);  // mostrar mensagem de erro
                result.postValue(recoverPasswordResult);
            }
        });

        return result;
    }

    /**
     * Builds a fresh ApiInterface implementation from ApiClient.getClient() on each call, the same
     * step the other methods perform inline.
     */
    private static ApiInterface apiService() {

        return ApiClient.getClient().create(ApiInterface.class);
    }
}
