/*
 * Through Retrofit each method becomes a Call whose reply body Gson parses into the named model
 * class. @Path values fill URL segments, @Query values become query parameters and @Body objects
 * are sent as JSON; Retrofit leaves out a query parameter or header whose value is null.
 */
package com.telravia.vesti.rest;

import com.google.gson.JsonObject;
import com.telravia.vesti.rest.models.api.Address;
import com.telravia.vesti.rest.models.api.AddressByZipCodeModel;
import com.telravia.vesti.rest.models.api.AddressModel;
import com.telravia.vesti.rest.models.api.AddressesModel;
import com.telravia.vesti.rest.models.api.ApplianceResponse;
import com.telravia.vesti.rest.models.api.ApplianceSendModel;
import com.telravia.vesti.rest.models.api.BudgetDetailModel;
import com.telravia.vesti.rest.models.api.BudgetModel;
import com.telravia.vesti.rest.models.api.CatalogFilterModel;
import com.telravia.vesti.rest.models.api.CatalogModel;
import com.telravia.vesti.rest.models.api.CatalogueOnlineModel;
import com.telravia.vesti.rest.models.api.ConfigResponse;
import com.telravia.vesti.rest.models.api.ContactModel;
import com.telravia.vesti.rest.models.api.FollowModel;
import com.telravia.vesti.rest.models.api.FreightModel;
import com.telravia.vesti.rest.models.api.FreightSendModel;
import com.telravia.vesti.rest.models.api.LoginModel;
import com.telravia.vesti.rest.models.api.ProductModel;
import com.telravia.vesti.rest.models.api.QuoteModel;
import com.telravia.vesti.rest.models.api.QuoteSendModel;
import com.telravia.vesti.rest.models.api.RegisterModel;
import com.telravia.vesti.rest.models.api.ResponseSellers;
import com.telravia.vesti.rest.models.api.ResponseUsers;
import com.telravia.vesti.rest.models.api.ResultModel;
import com.telravia.vesti.rest.models.api.SendChangeEmail;
import com.telravia.vesti.rest.models.api.StoreModel;
import com.telravia.vesti.rest.models.api.StoresModel;
import com.telravia.vesti.rest.models.api.UpdateProfileModel;
import com.telravia.vesti.rest.models.api.ValidateModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The shop server's endpoints. A store is named by its scheme url; "Authorization" carries
 * "Bearer <token>" (empty or absent where ApiUtil has no token).
 */
public interface ApiInterface {

    /**
     * Header name shared by the authenticated methods so it is spelled once.
     */
    String AUTH = "Authorization";

    /**
     * Both validation lookups go out without the auth header.
     */
    @GET("validate/email")
    Call<ValidateModel> validateEmail(@Query("email") String email);

    @GET("validate/document")
    Call<ValidateModel> validateDocument(@Query("document") String document);

    /**
     * The body is a free-form JsonObject, so its keys are chosen by the caller; no auth header is
     * sent.
     */
    @POST("login")
    Call<LoginModel> login(@Body JsonObject body);

    @POST("appliance")
    Call<ApplianceResponse> appliance(@Header(AUTH) String auth, @Body ApplianceSendModel body);

    @POST("recover-password")
    Call<ResultModel> recoverPassword(@Body JsonObject body);

    /**
     * Body comes before the header here, unlike most methods; Retrofit matches parameters by
     * annotation, so only callers see the order.
     */
    @POST("register")
    Call<RegisterModel> registerUser(@Body JsonObject body, @Header(AUTH) String auth);

    /**
     * The user id fills the path, and Retrofit rejects a null path value with an exception.
     */
    @PUT("users/{user}")
    Call<UpdateProfileModel> updateProfile(@Header(AUTH) String auth, @Path("user") String userId, @Body JsonObject body);

    @POST("contact")
    Call<ContactModel> contactForm(@Header(AUTH) String auth, @Body JsonObject body);

    /**
     * page and perPage are primitive ints, so they are always sent; a null search or orderBy is
     * simply omitted.
     */
    @GET("stores")
    Call<StoresModel> getStores(@Header(AUTH) String auth, @Query("search") String search, @Query("order_by") String orderBy,
                                @Query("page") int page, @Query("per_page") int perPage);

    @GET("stores/{store}")
    Call<StoreModel> getStore(@Header(AUTH) String auth, @Path("store") String store);

    /**
     * One POST both follows and unfollows, the flag travelling as follow=true or follow=false.
     */
    @POST("stores/{store}/follow")
    Call<FollowModel> follow(@Header(AUTH) String auth, @Path("store") String store, @Query("follow") boolean follow);

    /**
     * All filter ids travel in one string; how they are joined is up to the caller.
     */
    @GET("stores/{store}/catalog")
    Call<CatalogModel> getCatalog(@Header(AUTH) String auth, @Path("store") String store, @Query("filter") String filterIds,
                                  @Query("page") int page, @Query("per_page") int perPage, @Query("search") String search);

    /**
     * The boxed Boolean lets create_list be left out entirely with null, while false sends
     * create_list=false.
     */
    @GET("stores/{store}/filters")
    Call<CatalogFilterModel> getCatalogFilter(@Header(AUTH) String auth, @Path("store") String store, @Query("filter") String filter,
                                              @Query("create_list") Boolean calledByCreateList);

    /**
     * Store and product are both path segments, so neither may be null.
     */
    @GET("stores/{store}/products/{product}")
    Call<ProductModel> getProduct(@Header(AUTH) String auth, @Path("store") String store, @Path("product") String productId);

    @POST("quotes")
    Call<QuoteModel> postQuote(@Header(AUTH) String auth, @Body QuoteSendModel body);

    @GET("stores/{store}/users/{user}")
    Call<ResponseUsers> sellerInfo(@Header(AUTH) String auth, @Path("store") String store, @Path("user") String userId,
                                   @Query("type") String type);

    @GET("sellers")
    Call<ResponseSellers> getSellers(@Header(AUTH) String auth, @Query("page") int page, @Query("per_page") int perPage,
                                     @Query("search") String search);

    /**
     * A POST with no body: the customer id in the path is all the server gets.
     */
    @POST("customers/{customer}/last-contact")
    Call<ResultModel> updateLastContact(@Header(AUTH) String auth, @Path("customer") String customerId);

    /**
     * Both dates are plain strings in whatever format the caller builds; a null one is not sent.
     */
    @GET("quotes")
    Call<BudgetModel> getQuotes(@Header(AUTH) String auth, @Query("page") int page, @Query("per_page") int perPage,
                                @Query("search") String search, @Query("start_date") String startDate,
                                @Query("end_date") String endDate);

    @GET("quotes/{quote}")
    Call<BudgetDetailModel> getQuoteDetail(@Header(AUTH) String auth, @Path("quote") String quoteId);

    @GET("stores/{store}/configs")
    Call<ConfigResponse> getConfigs(@Header(AUTH) String auth, @Path("store") String store);

    @GET("addresses")
    Call<AddressesModel> getCompanyAddress(@Header(AUTH) String auth, @Query("cnpj") String cnpj);

    /**
     * The zip code is a path segment rather than a query parameter.
     */
    @GET("zipcodes/{zipcode}")
    Call<AddressByZipCodeModel> getAddressByZipCode(@Header(AUTH) String auth, @Path("zipcode") String zipCode);

    /**
     * Addresses are created with POST, changed with PUT and removed with DELETE on the same
     * addresses resource.
     */
    @POST("addresses")
    Call<AddressModel> sendAddress(@Header(AUTH) String auth, @Body Address address);

    @PUT("addresses/{address}")
    Call<AddressModel> updateAddress(@Header(AUTH) String auth, @Path("address") String addressId, @Body Address address);

    @DELETE("addresses/{address}")
    Call<ResultModel> deleteAddress(@Header(AUTH) String auth, @Path("address") String addressId);

    /**
     * A POST even though it fetches options, because the request data travels as a
     * FreightSendModel body.
     */
    @POST("stores/{store}/freight")
    Call<FreightModel> getFreight(@Header(AUTH) String auth, @Path("store") String store, @Body FreightSendModel body);

    @GET("stores/{store}/catalogue-online")
    Call<CatalogueOnlineModel> getCatalogueOnline(@Header(AUTH) String auth, @Path("store") String store);

    /**
     * Sent without the auth header, like login and password recovery.
     */
    @POST("change-email")
    Call<ResultModel> sendChangeEmail(@Body SendChangeEmail body);
}
