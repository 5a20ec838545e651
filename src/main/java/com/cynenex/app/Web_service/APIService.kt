/*
 * Declares the Retrofit contract for the app's backend, in which each abstract method maps one
 * POST endpoint, resolved against the base URL of the Retrofit instance that creates the proxy, to
 * a Call whose response is decoded into the declared model type. Callers build a request as a Gson
 * JsonObject, JsonArray, HashMap or typed model, or as multipart parts for file uploads, and the
 * Retrofit converter turns it into the HTTP body. Nothing goes over the network until the returned
 * Call is executed or enqueued, and each Call object can run only once, so a retry needs clone().
 * No state is held here. Many endpoints are bound to several methods that differ only in body or
 * response type, so the request body alone tells the server which variant is meant, and the caller
 * must pick the method whose response type matches what that body makes the server return.
 */
package com.cynenex.app.Web_service

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.cynenex.app.ankit.model.response.OfferRequests
import com.cynenex.app.community.communityModel.CommunitySearchModel
import com.cynenex.app.modal.Availibilityresponse
import com.cynenex.app.modal.FetchRifAvailablityModel
import com.cynenex.app.modal.FetchRifRespose
import com.cynenex.app.modal.FetchRifServiceInterestModel
import com.cynenex.app.modal.Filtersetting.Filtersettingresponse
import com.cynenex.app.modal.Followresponse
import com.cynenex.app.modal.GetFoodieVideoModel
import com.cynenex.app.modal.GetRifMyInformationModel
import com.cynenex.app.modal.GetRifWorkExperinceModel
import com.cynenex.app.modal.SaveRifAvailabilityModel
import com.cynenex.app.modal.ServiceinterestResponse
import com.cynenex.app.modal.Videoupdatedresponse
import com.cynenex.app.modal.Wrokexperianceresponse
import com.cynenex.app.modal.fetchRofrequest
import com.cynenex.app.model.BillingModel.BillingHistoryModel
import com.cynenex.app.model.BillingModel.BillinginfoModel
import com.cynenex.app.model.BillingModel.CurrentPlanModel
import com.cynenex.app.model.BillingModel.SubPlanList
import com.cynenex.app.model.BillingModel.invoivehstorypojo.Invoicehistory
import com.cynenex.app.model.CreateOfferModel
import com.cynenex.app.model.CurrentAssociationPlanModel
import com.cynenex.app.model.DeleteRifWorkExperinceModel
import com.cynenex.app.model.DeleteRioVideoModel
import com.cynenex.app.model.DeleteTableModel
import com.cynenex.app.model.DocumentAdapterModel
import com.cynenex.app.model.FAQModel
import com.cynenex.app.model.FetchFollowingFollwersModel
import com.cynenex.app.model.GetRifShiftTypeModel
import com.cynenex.app.model.GetRifTimeSloteModel
import com.cynenex.app.model.LoginModel
import com.cynenex.app.model.LogoutModel
import com.cynenex.app.model.MyRIfServiceInterestModel
import com.cynenex.app.model.PasswordModel
import com.cynenex.app.model.PostItemResponse
import com.cynenex.app.model.PromoCodeModel
import com.cynenex.app.model.ReviewResponse.Reviewpojo
import com.cynenex.app.model.RiFDeletePicturesModel
import com.cynenex.app.model.RifCusineTypeModel
import com.cynenex.app.model.RifFranchiseModel
import com.cynenex.app.model.RifJobTypeModel
import com.cynenex.app.model.RifPictureUploadModel
import com.cynenex.app.model.RifSaveWorkExperinceModel
import com.cynenex.app.model.SaveRifEVerifyDocModel
import com.cynenex.app.model.SaveRifMyInformationModel
import com.cynenex.app.model.SaveRifServiceInterestModel
import com.cynenex.app.model.SaveRifUploadedVideoIntoTableModel
import com.cynenex.app.model.SaveRifVideoInServerModel
import com.cynenex.app.model.SignupModel.CusineTypeModel
import com.cynenex.app.model.SignupModel.EmployeeDataModel
import com.cynenex.app.model.SignupModel.FoodieViewModel
import com.cynenex.app.model.SignupModel.FranchiseModel
import com.cynenex.app.model.SignupModel.RestaurantModel
import com.cynenex.app.model.SignupModel.RioSignupNewModel
import com.cynenex.app.model.SubscriptionPlaMolel
import com.cynenex.app.model.SwitchRestaurant.RestaurantSwitchModel
import com.cynenex.app.model.TagModel.RIFAssociateTagModel
import com.cynenex.app.model.TagModel.TagListModel
import com.cynenex.app.model.TagModel.TagUpdateModel
import com.cynenex.app.model.UpdateProfileModel.FetchRioProfileModel
import com.cynenex.app.model.UpdateProfileModel.ImageUploadModel
import com.cynenex.app.model.UpdateProfileModel.RioCustomImageModel
import com.cynenex.app.model.UpdateProfileModel.RioDayHoursGetModel
import com.cynenex.app.model.UpdateProfileModel.RioDeleteIDrinkMenuPdfModel
import com.cynenex.app.model.UpdateProfileModel.RioDeleteIFoodMenuPdfModel
import com.cynenex.app.model.UpdateProfileModel.RioDeleteImageModel
import com.cynenex.app.model.UpdateProfileModel.RioImageUploadModel
import com.cynenex.app.model.UpdateProfileModel.RioNewSignUpModel
import com.cynenex.app.model.UpdateProfileModel.RioSaveHoursOperationModel
import com.cynenex.app.model.UpdateProfileModel.RioSaveUserNewModel
import com.cynenex.app.model.UpdateProfileModel.RioTaxPayModel
import com.cynenex.app.model.UpdateProfileModel.RioTaxPayerModel
import com.cynenex.app.model.UpdateProfileModel.SaveRioServiceTypeConfigModel
import com.cynenex.app.model.UpdateProfileModel.UploadDrinkMenuModel
import com.cynenex.app.model.UpdateProfileModel.UploadFoodMenuModel
import com.cynenex.app.model.UpdateProfileModel.UploadResturantDocumentModel
import com.cynenex.app.model.UpdateProfileModel.VideoUploadModel
import com.cynenex.app.model.VideoModel.CommunityModel
import com.cynenex.app.model.VideoUploadResponse
import com.cynenex.app.model.availabiltycheckres
import com.cynenex.app.model.availabiltycheckworkres
import com.cynenex.app.model.availabiltytimecheckres
import com.cynenex.app.model.followfetchpojo.HomeVideoModel
import com.cynenex.app.model.followfetchpojo.folowfetchresponseItem
import com.cynenex.app.model.foodieModel.FetchFoodieModel
import com.cynenex.app.model.foodieModel.FoodieLikedVideoModel
import com.cynenex.app.model.foodieModel.FoodieUserModel
import com.cynenex.app.model.foodieModel.FoodieUserModelItem
import com.cynenex.app.model.listModel.LightiningOfferModel
import com.cynenex.app.model.mainModel.AdvanceFilterPoolModel
import com.cynenex.app.model.mainModel.CountModel
import com.cynenex.app.model.mainModel.DiscoverRifModel
import com.cynenex.app.model.mainModel.FoodieProfileModel
import com.cynenex.app.model.mainModel.MyPoolModel
import com.cynenex.app.model.mainModel.NearestLocationRif
import com.cynenex.app.model.mainModel.PluginModel
import com.cynenex.app.model.mainModel.PluginStatusModel
import com.cynenex.app.model.mainModel.PoolCountModel
import com.cynenex.app.model.mainModel.RIFNearestCommunityModel
import com.cynenex.app.model.mainModel.RifJobListModel
import com.cynenex.app.model.mainModel.RifModel
import com.cynenex.app.model.mainModel.RifVideoModel
import com.cynenex.app.model.mainModel.RioNearestCommunityModel
import com.cynenex.app.model.mainModel.RioServiceAvailabilityModel
import com.cynenex.app.model.mainModel.VideoChallangeListModel
import com.cynenex.app.model.mmodel.ChangePasswordModel
import com.cynenex.app.model.mmodel.PaymentTransactionModel
import com.cynenex.app.model.mmodel.SaveRioProfileInsideSettingModel
import com.cynenex.app.model.notiModel.NotificationMainModel
import com.cynenex.app.model.notiModel.PluginRequestInput
import com.cynenex.app.model.offersModel.MyOfferInput
import com.cynenex.app.model.offersModel.NoShowModel
import com.cynenex.app.model.offersModel.OfferPaymentModel
import com.cynenex.app.model.offersModel.PaymentAlreadyDoneModel
import com.cynenex.app.model.offersModel.UpcomingOfferRestrictModel
import com.cynenex.app.model.offersModel.UpdateOfferRequest
import com.cynenex.app.model.offersModel.UpdateOfferStatusModel
import com.cynenex.app.model.offersModel.freelance.RateFreelanceModel
import com.cynenex.app.model.offersModel.freelance.RateRIOlanceModel
import com.cynenex.app.model.offersModel.offerResponse.OfferList
import com.cynenex.app.model.offersModel.update.UpdateOfferModelItem
import com.cynenex.app.model.pojo.DiscoverrioModel
import com.cynenex.app.model.pojo.dicoverriomodel
import com.cynenex.app.model.pojo.favourateicon.Faourateresponse
import com.cynenex.app.model.pojo.fetchfollowresponsemodel.fetchfollowdata
import com.cynenex.app.model.pojo.pluginrequestrif.rifpluginrequest
import com.cynenex.app.model.pojo.restaurent.DiscoverRestaurantModel
import com.cynenex.app.model.pojo.rifresponsemodel
import com.cynenex.app.model.pojo.riojobtypemodel
import com.cynenex.app.model.publishModel.UpdateModel
import com.cynenex.app.model.restaurantModels.FavouriteResponse
import com.cynenex.app.model.restaurantModels.RifRestaurantModel
import com.cynenex.app.model.rifModel.GetRifWorkingTypeModel
import com.cynenex.app.model.rifModel.RIFAppliedModel
import com.cynenex.app.model.rifModel.RIFInviteJobModel
import com.cynenex.app.model.rifModel.RifProfileModel
import com.cynenex.app.model.rifModel.RioActiveOfferModel
import com.cynenex.app.model.rifModel.RioVideoModel
import com.cynenex.app.model.rifModel.model.CertificationNameModel
import com.cynenex.app.model.rifModel.model.DiscoverOfferModel
import com.cynenex.app.model.rifModel.model.EnoticeDeleteModal
import com.cynenex.app.model.rifModel.model.OrganizationModel
import com.cynenex.app.model.rifModel.model.RIFCertificationModel
import com.cynenex.app.model.rifModel.model.RifVideoListModelItem
import com.cynenex.app.model.rifModel.pojo.watchlistmodel.watchlistmodel
import com.cynenex.app.model.rifModel.resmodel.RifMyRestaurantModel
import com.cynenex.app.model.rioModel.ChallengeModel
import com.cynenex.app.model.rioModel.RioCommunityModel
import com.cynenex.app.model.rioModel.RioProfileModel
import com.cynenex.app.model.rioModel.RioUserModel
import com.cynenex.app.model.serviceModel.Paytypemodelresponse
import com.cynenex.app.model.serviceModel.PaytypemodelresponseItem
import com.cynenex.app.model.serviceModel.Savepaymodel
import com.cynenex.app.rioactivity.NotificationHomeModel
import com.cynenex.app.rioactivity.createOffer.OfferDetails
import com.cynenex.app.rioactivity.message.modals.FetchChattModal
import com.cynenex.app.uidesign.foodie.foodieSignModal.FoodieSignupModal
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifNextLevelSignupModel
import com.cynenex.app.uidesign.freelancer.freelancerModel.RifSignupModel
import com.cynenex.app.videoViewPackage.ui.story.pojo.videofetchmodel
import com.cynenex.app.videoViewPackage.ui.story.pojo.videolikemodel

import java.util.ArrayList
import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Has no implementation of its own: Retrofit.create generates a proxy whose methods read these
 * annotations at call time, so the path, part names and header strings here are the whole wire
 * contract.
 */
interface APIService {
    /**
     * Sends a multipart form with an unnamed file part that must carry its own Content-Disposition
     * (as built by MultipartBody.Part.createFormData), followed by seven named text parts.
     * Retrofit leaves out a null file part, so the form then holds only the text fields. The id is
     * sent under the key rioId even though the parameter is called pkId, and the validFrom,
     * validTill and createdDate values go as plain text in whatever format the caller encoded.
     */
    @Multipart
    @POST("api/admin/uploadRioDocuments_napp")
    fun uploadRestaurantDocument(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("rioId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody,
        @Part("docId") docId: RequestBody,
        @Part("validFrom") validFrom: RequestBody,
        @Part("validTill") validTill: RequestBody,
        @Part("createdBy") createdBy: RequestBody,
        @Part("createdDate") createdDate: RequestBody
    ): Call<UploadResturantDocumentModel>
    /**
     * The response is a top-level JSON array decoded into a list. fetchfollow posts to the same
     * endpoint with a HashMap body and the same result type, while riofollow decodes that endpoint
     * into a different model.
     */
    @POST("api/admin/fetchFollows_napp")
    fun getFollowStatus(@Body userMap: JsonObject): Call<List<folowfetchresponseItem>>

    /**
     * Unlike the other upload methods, the file part here is non-null, so a caller cannot send the
     * form without a file. Only pkId and moduleName travel alongside it.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun videoUpload(
        @Part file: MultipartBody.Part,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<VideoUploadModel>

    /**
     * The HashMap is serialized by the converter as a JSON object, one field per entry, so the key
     * spelling must match what the server reads.
     */
    @POST("api/admin/fetchFollows_napp")
    fun fetchfollow(@Body userMap: HashMap<String, Any>): Call<List<folowfetchresponseItem>>
   /**
    * The map's value type is Any?, so callers may put nulls into it. Saved likes are read back
    * through fetchLikes_napp by getFoodieLikedVideos and readvideos.
    */
   @POST("api/rio/saveLikes_napp")
   fun favvideos(@Body userMap: HashMap<String, Any?>): Call<videolikemodel>
    /**
     * The reply is decoded into DeleteTableModel, the same model used by deleteVideoTable and
     * deleteFoodieDelete, so only the fields that model declares are read from this endpoint's
     * answer.
     */
    @POST("api/admin/saveVideoViews_napp")
    fun updateViewCount(@Body userMap: JsonObject): Call<DeleteTableModel>

    /**
     * The leading slash makes Retrofit resolve this path from the host root, so any path segment
     * in the base URL is dropped, whereas getRioCommunityModel reaches the same endpoint relative
     * to the base URL. The Kotlin overload is chosen by argument type: a fetchRofrequest selects
     * this card-view endpoint, while a JsonObject selects the fetchRio_napp overload below.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/rio/fetchRioForCardView_napp")
    fun discoverrio(@Body userData1: fetchRofrequest): Call<List<DiscoverrioModel>>

    /**
     * The path has no _napp suffix, unlike fetchRioUserNew, and the result model differs, so the
     * two methods are not interchangeable.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchRio")
    fun fetchRioUser(@Body requestBody: JsonObject): Call<FetchRioProfileModel>
    /**
     * fetchRio_napp is also bound by profileview, the JsonObject discoverrio and
     * getRioCurrentPlan, each decoding the reply into its own model. Which fields get read depends
     * on the model chosen, not on the request.
     */
    @POST("api/rio/fetchRio_napp")
    fun fetchRioUserNew(@Body requestBody: JsonObject): Call<RioProfileModel>

    /**
     * Same endpoint as fetchRioUserNew, but the body is a HashMap and the reply is mapped to
     * DiscoverRestaurantModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchRio_napp")
    fun profileview(@Body userMap: HashMap<String, Any>): Call<DiscoverRestaurantModel>

    /**
     * A JsonObject argument resolves to this overload, so passing the wrong request type silently
     * changes both the endpoint and the result model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchRio_napp")
    fun discoverrio(@Body data: JsonObject): Call<dicoverriomodel>

    /**
     * fetchAdvanceBasedOnFilter_napp is shared with fetchRoffilter, getAdavancedRifSearch,
     * filterMypoolMembers, getAdavancedPoolMemebr, getAdavancedOfferSearch and
     * getAdavancedLightiningSearch. The filter JSON decides what the server searches, and the
     * caller must choose the method whose result type fits that search.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun getAdavancedRioSearch(@Body data: JsonObject): Call<dicoverriomodel>

    /**
     * The request goes to fetchPromoCode_napp, while savePromoCode posts to applyPromoCode_napp.
     * Both decode into PromoCodeModel, so callers read the same fields after the lookup and after
     * the save.
     */
    @POST("api/admin/fetchPromoCode_napp")
    fun applyPromoCode(@Body  data: JsonObject): Call<PromoCodeModel>
    @POST("api/admin/applyPromoCode_napp")
    fun savePromoCode(@Body data: JsonObject): Call<PromoCodeModel>
    /**
     * saveOrUpdateFollows_napp is also reached by pluginriodatarequest and followrif with HashMap
     * bodies. All three decode a Followresponse, so the body alone tells the server what to save
     * or update.
     */
    @POST("api/admin/saveOrUpdateFollows_napp")
    fun applyFollowStatus(@Body userMap: JsonObject): Call<Followresponse>
    /**
     * Posts to fetchPoolFollowFlag_napp, a different endpoint from the fetchFollows_napp calls
     * above, and decodes into its own model.
     */
    @POST("api/admin/fetchPoolFollowFlag_napp")
    fun fetchFollowStatus(@Body userMap: JsonObject): Call<FetchFollowingFollwersModel>

    /**
     * Updates through the rif updateRifNoShowAfterPayment_napp endpoint and reads the reply as
     * OfferPaymentModel, the model shared with the payment URL and feedback calls further down.
     */
    @POST("api/rif/updateRifNoShowAfterPayment_napp")
    fun updateRifPaymentStatus(@Body data: JsonObject): Call<OfferPaymentModel>

    /**
     * Posts to fetchSubRio_napp under api/user and decodes into RestaurantSwitchModel.
     */
    @POST("api/user/fetchSubRio_napp")
    fun switchRestaurant(@Body requestBody: JsonObject): Call<RestaurantSwitchModel>

    /**
     * fetchLookup_napp is bound by seven methods. This one, availabiltycheckworkres and
     * availabiltytimecheckres expect a top-level JSON array, while the rest expect an object. If
     * the lookup named in the body returns the other shape, decoding fails and the Call reports a
     * failure instead of a result.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun fetchavailablitycheck(@Body userMap: HashMap<String, Any>): Call<List<availabiltycheckres>>

    /**
     * Differs from fetchavailablity only by the _napp suffix on the path. Both decode into
     * Availibilityresponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRifAvailability_napp")
    fun fetchavailablitycheck1(@Body userMap: HashMap<String, Any>): Call<Availibilityresponse>

    /**
     * Same endpoint and array shape as fetchavailablitycheck. Only the element type differs, so
     * the body must ask for the lookup whose items match availabiltycheckworkres.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun availabiltycheckworkres(@Body userMap: HashMap<String, Any>): Call<List<availabiltycheckworkres>>

    /**
     * Another fetchLookup_napp binding, decoding each array element as availabiltytimecheckres.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun availabiltytimecheckres(@Body userMap: HashMap<String, Any>): Call<List<availabiltytimecheckres>>

    /**
     * Uses the path without the _napp suffix, and so reaches a different server route than
     * fetchavailablitycheck1 despite the same body and result types.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRifAvailability")
    fun fetchavailablity(@Body userMap: HashMap<String, Any>): Call<Availibilityresponse>
    /**
     * readFiles_napp answers with a JSON array of strings. Several later methods post to it with
     * JsonObject bodies and declare List or ArrayList, and that declared type is the collection
     * type the caller gets.
     */
    @POST("api/admin/readFiles_napp")
    fun fetchphoto(@Body userMap: HashMap<String, Any>): Call<List<String>>

    /**
     * Posts a HashMap to the shared advanced-filter endpoint and expects a top-level array, unlike
     * the JsonObject variants that decode into wrapper models.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun fetchRoffilter(@Body userMap: HashMap<String, Any>): Call<List<FetchRifRespose>>

    /**
     * fetchVideoManagement_napp is bound six times. This binding, and getVideoList, decode a
     * top-level array, while getFoodieVideosList, fetchRioVideos, getVideosList and
     * getChallengeVideoList expect an object.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchVideoManagement_napp")
    fun fetchvideo(@Body  userMap: HashMap<String, Any>): Call<List<Videoupdatedresponse>>

    /**
     * Same endpoint as fetchavailablitycheck1, but it takes a JsonObject and decodes into
     * FetchRifAvailablityModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRifAvailability_napp")
    fun fetchRifAllTypeAvailabilityInformation(@Body data: JsonObject): Call<FetchRifAvailablityModel>

    /**
     * These three JsonObject lookups, for shift type, time slot and working type, share
     * fetchLookup_napp, and each decodes into its own model. The body's lookup key must match the
     * method used.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun getRifShiftTypeAvailabilityInformation(@Body requestBody: JsonObject): Call<GetRifShiftTypeModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun getRifTimeSlotAvailabilityInformation(@Body requestBody: JsonObject): Call<GetRifTimeSloteModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchLookup_napp")
    fun getRifWorkingTypeAvailabilityInformation(@Body requestBody: JsonObject): Call<GetRifWorkingTypeModel>

    /**
     * Reads work experience as a top-level array, while getRifWorkExperince reads the same
     * endpoint into GetRifWorkExperinceModel.
     */
    @POST("api/rif/fetchWorkExperience_napp")
    fun fetchexperiancedata(@Body userMap: HashMap<String, Any>): Call<List<Wrokexperianceresponse>>

    /**
     * Reads chat history under api/chat and decodes into FetchChattModal.
     */
    @Headers("Content-Type: application/json")
    @POST("api/chat/fetchChatHistory_napp")
    fun fetchChat(@Body data: JsonObject): Call<FetchChattModal>

    @Headers("Content-Type: application/json")
    @POST("api/chat/saveOrUpdateArchive_napp")
    fun archive(@Body  data: JsonObject): Call<ResponseBody>

    /**
     * fetchRif_napp is also bound by getRifProfile, fetchRifData, getDiscoverRifList,
     * getRifCommunity, getRifMyInformation and getPickLightningOffers, each with its own result
     * type. Only this one sends a typed fetchRofrequest and expects a top-level array.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRif_napp")
    fun fetchRof(@Body userData1: fetchRofrequest): Call<List<FetchRifRespose>>

    /**
     * logout and updateLoginInformation post to the same login-history endpoint, so the server can
     * tell the two apart only by the body. They decode into different models.
     */
    @POST("api/user/saveOrUpdateLoginHistory_napp")
    fun logout(@Body  data: JsonObject): Call<LogoutModel>

    @POST("api/user/saveOrUpdateLoginHistory_napp")
    fun updateLoginInformation(@Body userData: JsonObject): Call<LoginModel>


    /**
     * The raw reply is buffered but left unparsed, as with archive, so callers read any result
     * fields themselves.
     */
    @Headers("Content-Type: application/json")
    @POST("api/chat/saveOrUpdateChat_napp")
    fun saveChat(@Body data: JsonObject): Call<ResponseBody>

    /**
     * saveFavourites_napp is also used by saveFavourite and saveRioFavourites. This variant takes
     * a HashMap and decodes into Faourateresponse, while the other two decode into
     * FavouriteResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/saveFavourites_napp")
    fun favouratechenger(@Body data: HashMap<String, Any>): Call<Faourateresponse>

    /**
     * Advanced-filter search whose reply is read as DiscoverRifModel, the same model used by
     * getDiscoverRifList on fetchRif_napp.
     */
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun getAdavancedRifSearch(@Body data: JsonObject): Call<DiscoverRifModel>
    /**
     * Reads job types from the rio fetchJobTypeRio_napp route, which is separate from the settings
     * fetchJobType_napp used by getRifAllServiceInterest and getRifJobType.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchJobTypeRio_napp")
    fun fetchJobTypes(@Body requestBody: JsonObject): Call<RifJobListModel>

    /**
     * fetchRifJobAssoc_napp is also read by fetchRifUserServiceInterest. This HashMap variant
     * expects a top-level array, the other an object model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRifJobAssoc_napp")
    fun fetchserviceinterest(@Body userMap: HashMap<String, Any>): Call<List<ServiceinterestResponse>>

    /**
     * Reads the rio-side job association endpoint, the rio counterpart of the rif association call
     * above, and decodes into riojobtypemodel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchRioJobAssoc_napp")
    fun rioserviceinterest(@Body userMap: HashMap<String, Any>): Call<riojobtypemodel>


    /**
     * The fetch and save tax-form calls decode into two different models, RioTaxPayModel and
     * RioTaxPayerModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchTaxPayForm_napp")
    fun getRioTaxPayerInformation(@Body requestBody: JsonObject): Call<RioTaxPayModel>

    @Headers("Content-Type: application/json")
    @POST("api/rio/saveTaxPayForm_napp")
    fun submitRioTaxPayerInformation(@Body requestBody: JsonObject): Call<RioTaxPayerModel>

    /**
     * The body is a top-level JsonArray, so several service-type rows are sent in one request.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settings/saveOrUpdateRioServiceType_napp")
    fun saveServiceTypeConfig(@Body requestBody: JsonArray): Call<SaveRioServiceTypeConfigModel>

    /**
     * Like saveServiceTypeConfig, this sends a JsonArray batch. getRifAllServiceInterest and
     * fetchRifUserServiceInterest read the related data.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/saveOrUpdateRifJobAssoc_napp")
    fun submitRifServiceInterestInformation(@Body requestBody: JsonArray): Call<SaveRifServiceInterestModel>

    /**
     * getRioDayHours reads the same hours through fetchHoursOperation_napp.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/saveHoursOperation_napp")
    fun saveHoursOperation(@Body requestBody: JsonObject): Call<RioSaveHoursOperationModel>
    /**
     * Returns the raw buffered body, while fetchFoodie below decodes a typed model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/foodie/saveFoodie_napp")
    fun saveFoodie(@Body data: JsonObject):  Call<ResponseBody>

    /**
     * fetchFoodie_napp is also bound by getFoodieList, getFoodieSearch and getFoodieProfileData.
     * The body selects a list, a search or a profile, and the method selects the model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/foodie/fetchFoodie_napp")
    fun fetchFoodie(@Body data: JsonObject): Call<FetchFoodieModel>


    /**
     * saveUser_napp is shared with saveRioProfileinsideSettingUser, saveFoodieUser,
     * foodieSignupNew and rioSignupNew, each decoding a different model. rioSignup instead uses
     * the unsuffixed saveUser path.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser_napp")
    fun rifSignupUser(@Body data: JsonObject): Call<RifSignupModel>
    /**
     * Reads service types through the settings fetchRioServiceType_napp endpoint, the read side of
     * saveServiceTypeConfig.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settings/fetchRioServiceType_napp")
    fun getRioServiceData(@Body  requestBody: JsonObject): Call<RioServiceAvailabilityModel>
    /**
     * saveOrUpdateRif_napp is also the target of saveRifMyInformation, which decodes the reply
     * into SaveRifMyInformationModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/saveOrUpdateRif_napp")
    fun rifSignupUserNextStep(@Body data: JsonObject): Call<RifNextLevelSignupModel>

    /**
     * Same endpoint as fetchserviceinterest, but it takes a JsonObject body and expects an object
     * reply.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRifJobAssoc_napp")
    fun fetchRifUserServiceInterest(@Body data: JsonObject): Call<FetchRifServiceInterestModel>

    /**
     * Shares fetchJobType_napp with getRifJobType, each reading it into a different model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settings/fetchJobType_napp")
    fun getRifAllServiceInterest(@Body requestBody: JsonObject): Call<MyRIfServiceInterestModel>

    /**
     * fetchLikes_napp is also read by readvideos into videofetchmodel. This binding reads into
     * FoodieLikedVideoModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchLikes_napp")
    fun getFoodieLikedVideos(@Body requestBody: JsonObject): Call<FoodieLikedVideoModel>


    /**
     * Another readFiles_napp binding, which returns the file-name strings the server lists for the
     * query in the body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun fetchFoodieViewPhotos(@Body requestBody: JsonObject): Call<List<String>>

    /**
     * Saves rif availability through saveOrUpdateRifAvailability_napp. The fetchRifAvailability
     * calls above read it back.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/saveOrUpdateRifAvailability_napp")
    fun saveRifAvailability(@Body data: JsonObject): Call<SaveRifAvailabilityModel>

    /**
     * Uses the readFiles path without _napp, while the other listing methods use readFiles_napp.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles")
    fun getRioServiceCustomImage(@Body requestBody: JsonObject): Call<ArrayList<String>>

    /**
     * Posts to the shared updateUserPassword_napp endpoint under api/user.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/updateUserPassword_napp")
    fun changeRioPassword(@Body data : JsonObject): Call<ChangePasswordModel>

    /**
     * The typed OfferDetails body is serialized by the converter, so that class's field names
     * become the JSON keys the server receives.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/saveOrUpdateOffer_napp")
    fun createOffer(
        @Body requestBody : OfferDetails
    ): Call<CreateOfferModel>


    /**
     * Reads the hours saved by saveHoursOperation.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchHoursOperation_napp")
    fun getRioDayHours(@Body requestBody : JsonObject): Call<RioDayHoursGetModel>


    /**
     * Object-shaped read of the shared video-management endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchVideoManagement_napp")
    fun getFoodieVideosList(@Body requestBody : JsonObject): Call<GetFoodieVideoModel>

    /**
     * This and the following photo, food-menu, drink-menu and uniform listings all hit
     * readFiles_napp with a JsonObject body. The body alone selects which files are listed.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getImagesNameInList(@Body requestBody : JsonObject):Call<ArrayList<String>>

    /**
     * Same request and result shape as getImagesNameInList.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getFoodiePhotos(@Body requestBody : JsonObject): Call<ArrayList<String>>
    /**
     * Lists food-menu files through readFiles_napp. The upload side is uploadFoodMenu.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getFoodMenuList(@Body requestBody : JsonObject): Call<ArrayList<String>>

    /**
     * Lists drink-menu files through readFiles_napp. The upload side is uploadDrinkMenu.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getDrinkMenuList(@Body requestBody : JsonObject): Call<ArrayList<String>>

    /**
     * Lists uniform images through readFiles_napp. The upload side is customUniformImageUpload.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getUniformImages(@Body jsonObject: JsonObject) : Call<ArrayList<String>>

    /**
     * Uses the unsuffixed deleteUploadedFiles path and leaves the reply as a generic JsonObject,
     * unlike the _napp delete calls further down that decode into typed models.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles")
    fun deleteUniformImages(@Body  jsonObject: JsonObject) : Call<JsonObject>

    /**
     * Annotation order does not matter to Retrofit. Compared with the plain uploads, an extra
     * subId text part is sent, and the file part may be null, in which case it is left out.
     */
    @POST("api/admin/UploadFiles")
    @Multipart
    fun imageCustomUpload(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("subId") subId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<ImageUploadModel>


    /**
     * Parts are written in parameter order, so here the three text parts precede the non-null file
     * part. The trailing comma after the last parameter is valid Kotlin.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun customUniformImageUpload(
        @Part("moduleName") moduleName: RequestBody,
        @Part("pkId") pkId: RequestBody,
        @Part("subId") subId: RequestBody,
        @Part mediaFileToUpload: MultipartBody.Part,

    ): Call<RioCustomImageModel>

    /**
     * Despite its name, this posts a multipart upload to the unsuffixed UploadFiles path and reads
     * the reply as UploadResturantDocumentModel.
     */
    @Multipart
    @POST("api/admin/UploadFiles")
    fun getRioImage(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<UploadResturantDocumentModel>




    /**
     * Posts to the unsuffixed UploadFiles path, while uploadDrinkMenu below uses UploadFiles_napp.
     */
    @Multipart
    @POST("api/admin/UploadFiles")
    fun uploadFoodMenu(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<UploadFoodMenuModel>


    /**
     * Multipart upload to UploadFiles_napp with the usual pkId and moduleName parts. The file part
     * may be null, in which case it is left out.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun uploadDrinkMenu(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<UploadDrinkMenuModel>

    /**
     * Same three-part form as the other UploadFiles_napp calls. moduleName is the only text field
     * that differs between them on the wire.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun imageUpload(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<RioImageUploadModel>

    /**
     * saveVideoInformation posts to the same endpoint and decodes into VideoUploadResponse
     * instead.
     */
    @POST("api/admin/saveOrUpdateVedioManagement_napp")
    fun rifSaveUploadedVideoIntoTable(@Body  data: JsonObject): Call<SaveRifUploadedVideoIntoTableModel>




    /**
     * Sends the video bytes as a multipart form. Recording the video is a separate JSON call,
     * rifSaveUploadedVideoIntoTable.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun rifVideoUploadIntoServer(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<SaveRifVideoInServerModel>


    /**
     * Saves a rio record through api/rio/saveRio_napp, not through the api/user saveUser endpoints
     * used by the signup methods.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/saveRio_napp")
    fun saveRioUserNew(@Body requestBody: JsonObject): Call<RioSaveUserNewModel>


    /**
     * Shares saveUser_napp with the signup methods, while saverioProfile below posts to
     * saveUserProfile_napp and reads the same result model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser_napp")
    fun saveRioProfileinsideSettingUser(@Body data: JsonObject): Call<SaveRioProfileInsideSettingModel>

    @POST("api/user/saveUserProfile_napp")
    fun saverioProfile(@Body data: JsonObject): Call<SaveRioProfileInsideSettingModel>

    /**
     * Sends a typed FoodieUserModelItem, so that class's fields define the JSON keys.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser_napp")
    fun saveFoodieUser(@Body data: FoodieUserModelItem): Call<FoodieSignupModal>

    /**
     * deleteVedioManagement_napp is also bound by deleteFoodieDelete with the same result type.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteVedioManagement_napp")
    fun deleteVideoTable(@Body  requestBody: JsonObject): Call<DeleteTableModel>

    /**
     * Reads the current plan association from fetchSubscriptionAssociation_napp. getRioCurrentPlan
     * reads a plan from fetchRio_napp instead.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchSubscriptionAssociation_napp")
    fun getCurrentSubscriptionPlan(@Body userData: JsonObject) : Call<CurrentAssociationPlanModel>

    /**
     * Billing info is read here into BillinginfoModel and saved by saveBillingInfo, which returns
     * a generic JsonObject.
     */
    @POST("api/account/fetchBillingInfo_napp")
    fun getBillingInformation(@Body userData: JsonObject) : Call<BillinginfoModel>
    /**
     * The invoice PDF and export replies are left as untyped JsonObject for the caller to read.
     */
    @POST("api/account/fetchInvoicePdf_napp")
    fun getPartuclarInvoiceHistory(@Body userData: JsonObject) : Call<JsonObject>
    @POST("api/reports/invoceHistoryExport_napp")
    fun exportInvoceHistory(@Body userData: JsonObject) : Call<JsonObject>

    /**
     * fetchInvoice_napp is also bound by saveBillingInvoceHistory, which sends a JsonObject and
     * decodes into BillingHistoryModel instead of a top-level array.
     */
    @Headers("Content-Type: application/json")
    @POST("api/account/fetchInvoice_napp")
    fun invoicehistory(@Body userMap: HashMap<String, Any>): Call<List<Invoicehistory>>


    @POST("api/account/saveOrUpdateBillingInfo_napp")
    fun saveBillingInfo(@Body userData: JsonObject) : Call<JsonObject>

    /**
     * fetchMyRestaurants_napp is also read by getRifMyrestaurant into RifMyRestaurantModel.
     */
    @POST("api/rif/fetchMyRestaurants_napp")
    fun getgetRestaurantList(@Body  data: JsonObject):Call<RifRestaurantModel>
    /**
     * fetchSubscriptionPlans_napp is also read by getRioSubscriptionPlans into SubPlanList.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchSubscriptionPlans_napp")
    fun getSubscriptionsList(@Body data: JsonObject):Call<SubscriptionPlaMolel>
    /**
     * Returns the raw buffered body, so any result fields are parsed by the caller.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/saveOrUpdateSubscription_napp")
    fun doSubscription(@Body data: JsonObject): Call<ResponseBody>
    /**
     * The leading slash resolves this path from the host root, dropping any path segment of the
     * base URL.
     */
    @POST("/api/account/fetchAllPaymentDetails_napp")
    fun getTransactionList(@Body data: JsonObject):Call<PaymentTransactionModel>
    /**
     * updatePaymentSubscription and updatePaymentCash share saveTransactionStatus_napp. Only the
     * body separates them, and their result types differ.
     */
    @POST("api/account/saveTransactionStatus_napp")
    fun updatePaymentSubscription(@Body data: JsonObject): Call<SubscriptionPlaMolel>
    @POST("api/account/saveTransactionStatus_napp")
    fun updatePaymentCash(@Body requestBody: JsonObject): Call<JsonObject>
    /**
     * The ArrayList body is serialized as a top-level JSON array of payment-type items.
     */
    @POST("api/settings/saveOrUpdatePaymentAssoc_napp")
    fun savepayment(@Body data: ArrayList<PaytypemodelresponseItem>):Call<Savepaymodel>
    @POST("api/account/fetchInvoice_napp")
    fun saveBillingInvoceHistory(@Body userData: JsonObject) : Call<BillingHistoryModel>

    /**
     * Favourite save decoded into FavouriteResponse, the same model used by saveRioFavourites.
     */
    @POST("api/rio/saveFavourites_napp")
    fun saveFavourite(@Body data: JsonObject): Call<FavouriteResponse>

    /**
     * getMypoolMembers, getAllPoolMembers and pooltags all post to fetchMyPool_napp and decode
     * MyPoolModel, so the body alone selects which members come back.
     */
    @POST("api/rif/fetchMyPool_napp")
    fun getMypoolMembers(@Body userData: JsonObject): Call<MyPoolModel>
    @POST("api/rif/fetchMyPool_napp")
    fun getAllPoolMembers(@Body userData: JsonObject): Call<MyPoolModel>

    /**
     * The watchlist read decodes into RIFInviteJobModel, the model getRifAppliedJobStatus also
     * uses.
     */
    @POST("api/admin/fetchWatchlist_napp")
    fun fetchParticularWatch(@Body requestBody: JsonObject): Call<RIFInviteJobModel>
    /**
     * saveWatchList and removeWatchList are the same request to saveWatchlist_napp, so adding or
     * removing is decided only by the body content.
     */
    @POST("api/admin/saveWatchlist_napp")
    fun saveWatchList(@Body requestBody: JsonObject): Call<RIFAppliedModel>
    @POST("api/admin/saveWatchlist_napp")
    fun removeWatchList(@Body requestBody: JsonObject): Call<RIFAppliedModel>
    /**
     * Raw buffered reply, left for the caller to parse.
     */
    @POST("api/admin/fetchFollowsList_napp")
    fun fetchfollowers(@Body data: JsonObject): Call<ResponseBody>

    /**
     * Expects the advanced filter to answer with a top-level array of MyPoolModel objects.
     */
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun filterMypoolMembers(@Body userData: JsonObject):Call<ArrayList<MyPoolModel>>

    /**
     * savePool_napp is bound three times, by riorequest, rifrequest and savePluginRequest, with
     * different bodies and result models. fetchPool_napp is read by rifrequestfetch and
     * plugincheck.
     */
    @POST("api/rio/savePool_napp")
    fun riorequest(@Body  userMap: JsonObject): Call<PluginModel>
    @Headers("Content-Type: application/json")
    @POST("api/rio/savePool_napp")
    fun rifrequest(@Body  data: JsonObject): Call<rifresponsemodel>

    @Headers("Content-Type: application/json")
    @POST("api/rio/fetchPool_napp")
    fun rifrequestfetch(@Body  data: HashMap<String, Any>): Call<rifpluginrequest>

    /**
     * The typed PluginRequestInput body fixes the JSON keys through that class's fields.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rio/savePool_napp")
    fun savePluginRequest(@Body requestBody: PluginRequestInput): Call<PostItemResponse>

    /**
     * Follow save with a HashMap body, decoded into Followresponse like applyFollowStatus.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/saveOrUpdateFollows_napp")
    fun pluginriodatarequest(@Body data: HashMap<String, Any>): Call<Followresponse>


    /**
     * Reads pool state from fetchPool_napp into PluginStatusModel, while rifrequestfetch reads the
     * same endpoint into rifpluginrequest.
     */
    @POST("api/rio/fetchPool_napp")
    fun plugincheck(@Body userMap: JsonObject): Call<PluginStatusModel>
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchMyPool_napp")
    fun  pooltags(@Body userMap: HashMap<String, Any>): Call<MyPoolModel>

    /**
     * loginUser uses the unsuffixed checkLoginUser path, loginUserNew the _napp one, and
     * socialMediaLogin checkOtherLoginUser_napp. All three decode LoginModel, so callers can
     * handle the replies alike.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/checkLoginUser")
    fun loginUser(@Body  userData: JsonObject): Call<LoginModel>

    @Headers("Content-Type: application/json")
    @POST("api/user/checkLoginUser_napp")
    fun loginUserNew(@Body userData: JsonObject): Call<LoginModel>

    @POST("api/user/checkOtherLoginUser_napp")
    fun socialMediaLogin(@Body userData: JsonObject): Call<LoginModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/saveOrUpdateFollows_napp")
    fun followrif(@Body userMap: HashMap<String, Any>): Call<Followresponse>
    /**
     * Reads fetchFollows_napp into fetchfollowdata instead of the list used by getFollowStatus.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchFollows_napp")
    fun riofollow(@Body data: HashMap<String, Any>): Call<fetchfollowdata>
    /**
     * fetchOffer_napp is the most shared endpoint here, also read by getMyOfferList,
     * getMyOfferListWatch, fetchOffer, getRifOffer, getDiscoverOfferList and
     * getRioActiveOfferDetails, each into the model its caller expects.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOffer_napp")
    fun upcomingrif(@Body data: HashMap<String, Any>): Call<watchlistmodel>
    /**
     * Reads offers from fetchWatchlistAppliedForOffer_napp into watchlistmodel, the same model
     * upcomingrif and fetchApplied use.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchWatchlistAppliedForOffer_napp")
    fun watchlistdata(@Body  data: HashMap<String, Any>): Call<watchlistmodel>

    /**
     * Reads offers from fetchOfferAppliedForOffer_napp into watchlistmodel.
     */
    @POST("api/offer/fetchOfferAppliedForOffer_napp")
    fun fetchApplied(@Body  data: HashMap<String, Any>): Call<watchlistmodel>

    @POST("api/rio/saveFavourites_napp")
    fun saveRioFavourites(@Body  data: JsonObject): Call<FavouriteResponse>

    /**
     * Ratings are written through saveOrUpdateOfferRating_napp by updateRateFreelance and
     * updateRioRatings.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOfferRating_napp")
    fun fetcheview(@Body userMap: HashMap<String, Any>): Call<Reviewpojo>
    /**
     * Reads the payment-type associations that savepayment writes as an array.
     */
    @POST("api/settings/fetchPaymentTypeAssoc_napp")
    fun paytypelist(@Body data: JsonObject): Call<Paytypemodelresponse>

    /**
     * The delete reply is read as RIFCertificationModel, the same model getRifCertificationList
     * returns.
     */
    @POST("api/settings/deleteRifCertification_napp")
    fun onDeleteCertification(@Body data: JsonObject): Call<RIFCertificationModel>

    @POST("api/settings/fetchCertificationName_napp")
    fun getCertificationName(@Body data: JsonObject): Call<CertificationNameModel>

    @POST("api/settings/fetchOrganization_napp")
    fun getOrganizationName(@Body data: JsonObject): Call<OrganizationModel>

    /**
     * The save reply is decoded as OrganizationModel, the type also returned by
     * getOrganizationName.
     */
    @POST("api/settings/saveRifCertification_napp")
    fun addCertificateRif(@Body data: JsonObject): Call<OrganizationModel>

    @POST("api/admin/saveOrUpdateVedioManagement_napp")
    fun saveVideoInformation(@Body  data: JsonObject): Call<VideoUploadResponse>

    /**
     * The JsonObject overload of getMyOfferList. A MyOfferInput argument selects the typed
     * overload, which hits the same endpoint and returns the same type.
     */
    @POST("api/offer/fetchOffer_napp")
    fun getMyOfferList(@Body requestBody: JsonObject): Call<OfferList>
    /**
     * Same request as getMyOfferList, but the reply is read as watchlistmodel.
     */
    @POST("api/offer/fetchOffer_napp")
    fun getMyOfferListWatch(@Body requestBody: JsonObject): Call<watchlistmodel>

    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser_napp")
    fun foodieSignupNew(@Body data: JsonObject):  Call<FoodieSignupModal>
    /**
     * Targets the unsuffixed saveUser path, unlike rioSignupNew below.
     */
    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser")
    fun rioSignup(@Body data: JsonObject): Call<RioNewSignUpModel>
    @Headers("Content-Type: application/json")
    @POST("api/user/saveUser_napp")
    fun rioSignupNew(@Body data: JsonObject): Call<RioSignupNewModel>

    /**
     * Posts to the settings fetchFaq_napp endpoint and decodes into FAQModel.
     */
    @POST("api/settings/fetchFaq_napp")
    fun riofaq(@Body data: JsonObject): Call<FAQModel>

    /**
     * Posts to forgotPassword_napp under api/user and decodes into PasswordModel.
     */
    @POST("api/user/forgotPassword_napp")
    fun forgetPassword(@Body  data: JsonObject): Call<PasswordModel>

    /**
     * A JsonObject argument selects this single-item overload on saveOrUpdateOfferApplied_napp. An
     * UpdateModel argument selects the list endpoint below, which returns a raw JsonObject.
     */
    @POST("api/offer/saveOrUpdateOfferApplied_napp")
    fun updateLightining(@Body  requestBody: JsonObject): Call<UpdateOfferStatusModel>

    @Headers("Content-Type: application/json")
    @POST("api/offer/saveOrUpdateOfferAppliedList_napp")
    fun updateLightining(@Body  requestBody: UpdateModel): Call<JsonObject>

    /**
     * Same endpoint as the JsonObject updateLightining and rifApplyUpdate, each decoding its own
     * model.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/saveOrUpdateOfferApplied_napp")
    fun updateOfferRequest(@Body requestBody: UpdateOfferRequest): Call<PostItemResponse>
    /**
     * Posts to convertToLightning_napp and reads the reply as UpdateOfferStatusModel, like
     * updateLightining and updateStatusOffer.
     */
    @POST("api/offer/convertToLightning_napp")
    fun convertOpenOffers(@Body requestBody: JsonObject): Call<UpdateOfferStatusModel>


    /**
     * Franchise, restaurant type and cuisine type are each bound twice in this block, once for the
     * rio-side model and once for the rif-side model, on the same endpoint.
     */
    @POST("api/settings/fetchFranchise_napp")
    fun getFranchise(@Body  data: JsonObject): Call<FranchiseModel>

    @POST("api/settings/fetchRestaurantType_napp")
    fun getRestaurantType(@Body  data: JsonObject): Call<RestaurantModel>
    @POST("api/settings/fetchFranchise_napp")
    fun getRifFranchise(@Body  data: JsonObject): Call<RifFranchiseModel>
    @POST("api/settings/fetchRestaurantType_napp")
    fun getRifRestaurantType(@Body  data: JsonObject): Call<RifRestaurantModel>

    @POST("api/settings/fetchJobType_napp")
    fun getRifJobType(@Body  data: JsonObject): Call<RifJobTypeModel>
    @POST("api/settings/fetchCuisineType_napp")
    fun getCuisineType(@Body  data: JsonObject): Call<CusineTypeModel>
    @POST("api/settings/fetchCuisineType_napp")
    fun getRifCuisineType(@Body  data: JsonObject): Call<RifCusineTypeModel>
    /**
     * Employee count comes from the generic fetchLookup_napp, decoded into an object model.
     */
    @POST("api/admin/fetchLookup_napp")
    fun getEmployeeCount(@Body  data: JsonObject): Call<EmployeeDataModel>

    /**
     * Explore-followers endpoints exist per role: rio here, and foodie and rif further down.
     */
    @POST("api/rio/fetchExploreFollowersForRio_napp")
    fun getMostPopularRio(@Body  data: JsonObject): Call<RioCommunityModel>
    @POST("api/foodie/fetchFoodie_napp")
    fun getFoodieList(@Body  data: JsonObject): Call<FoodieViewModel>

    /**
     * fetchNearestLocation_napp is bound four times. getNearestRio and getRioList are identical in
     * endpoint and result, and the others differ only by result model.
     */
    @POST("api/admin/fetchNearestLocation_napp")
    fun getNearestRIF(@Body  data: JsonObject): Call<RIFNearestCommunityModel>
    @POST("api/admin/fetchNearestLocation_napp")
    fun getNearestFoodie(@Body  data: JsonObject): Call<FoodieViewModel>
    @POST("api/admin/fetchNearestLocation_napp")
    fun getNearestRio(@Body  data: JsonObject): Call<RioNearestCommunityModel>
    @POST("api/admin/fetchNearestLocation_napp")
    fun getRioList(@Body data: JsonObject): Call<RioNearestCommunityModel>

    /**
     * Searches rio through fetchSearchRio_napp. Foodie and rif searches follow, each on its own
     * endpoint and model.
     */
    @POST("api/rio/fetchSearchRio_napp")
    fun getRioSearch(@Body  data: JsonObject): Call<RioCommunityModel>

    @POST("api/foodie/fetchFoodie_napp")
    fun getFoodieSearch(@Body  data: JsonObject): Call<FoodieViewModel>

    /**
     * Expects a top-level array, which decodes directly into an ArrayList.
     */
    @POST("api/rif/fetchSearchForRif_napp")
    fun getRifSearch(@Body  data: JsonObject): Call<ArrayList<NearestLocationRif>>

    /**
     * Object-shaped read of the shared video-management endpoint with a HashMap body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchVideoManagement_napp")
    fun fetchRioVideos(@Body userMap: HashMap<String, Any>): Call<RioVideoModel>

    @POST("api/foodie/fetchExploreFollowersForFoodie_napp")
    fun getMostPopularFoodie(@Body  data: JsonObject): Call<FoodieViewModel>

    /**
     * Advanced-filter search read into AdvanceFilterPoolModel.
     */
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun getAdavancedPoolMemebr(@Body  data: JsonObject): Call<AdvanceFilterPoolModel>

    /**
     * Advanced-filter search read into DiscoverOfferModel, the model getRifOffer and
     * getDiscoverOfferList also use.
     */
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun getAdavancedOfferSearch(@Body data: JsonObject): Call<DiscoverOfferModel>

    /**
     * Reads the rif explore-followers endpoint as a top-level array into an ArrayList.
     */
    @POST("api/rif/fetchExploreFollowersForRif_napp")
    fun getMostPopularRif(@Body  data: JsonObject): Call<ArrayList<NearestLocationRif>>

    /**
     * Feedback replies are read as OfferPaymentModel.
     */
    @POST("api/admin/saveFeedback_napp")
    fun updateFeedBack(@Body  data: JsonObject): Call<OfferPaymentModel>

    /**
     * Reads the pool count from the rif poolCount_napp endpoint into PoolCountModel.
     */
    @POST("api/rif/poolCount_napp")
    fun getRIOPoolCount(@Body  userData: JsonObject): Call<PoolCountModel>

    /**
     * Follower and following searches return raw buffered bodies for the caller to parse.
     */
    @POST("api/admin/fetchFollowsSearchList_napp")
    fun getFollowerSearch(@Body  data: JsonObject): Call<ResponseBody>

    @POST("api/admin/fetchFollowingSearchList_napp")
    fun getFollowingSearch(@Body  data: JsonObject): Call<ResponseBody>

    /**
     * fetchOffer reads fetchOffer_napp into OfferList from a HashMap body.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOffer_napp")
    fun fetchOffer(@Body data: HashMap<String, Any>): Call<OfferList>

    /**
     * getRifProfile and fetchRifData post identical JsonObject requests to fetchRif_napp and
     * differ only in the model they read.
     */
    @POST("api/rif/fetchRif_napp")
    fun getRifProfile(@Body  data: JsonObject): Call<RifModel>

    @POST("api/rif/fetchRif_napp")
    fun fetchRifData(@Body requestBody: JsonObject): Call<RifProfileModel>


    /**
     * updateOffer_napp is bound three times. This JsonObject overload and the UpdateOfferModelItem
     * overload return raw JsonObject, and updateStatusOffer decodes UpdateOfferStatusModel.
     */
    @POST("api/offer/updateOffer_napp")
    fun updateOffer(@Body requestBody: JsonObject):Call<JsonObject>

    @POST("api/offer/updateOffer_napp")
    fun updateStatusOffer(@Body requestBody: JsonObject): Call<UpdateOfferStatusModel>

    /**
     * getRifOffer and getDiscoverOfferList are the same request to fetchOffer_napp with the same
     * result type.
     */
    @POST("api/offer/fetchOffer_napp")
    fun getRifOffer(@Body requestBody: JsonObject):Call<DiscoverOfferModel>

    @POST("api/offer/fetchOffer_napp")
    fun getDiscoverOfferList(@Body  data: JsonObject): Call<DiscoverOfferModel>

    /**
     * Reads fetchRif_napp into DiscoverRifModel.
     */
    @POST("api/rif/fetchRif_napp")
    fun getDiscoverRifList(@Body  data: JsonObject): Call<DiscoverRifModel>

    /**
     * Reads restaurant documents from the settings fetchRestaurantDocuments_napp endpoint.
     */
    @POST("api/settings/fetchRestaurantDocuments_napp")
    fun getDocumentList(@Body  requestBody: JsonObject): Call<DocumentAdapterModel>

    /**
     * Reads certifications from the settings endpoint into RIFCertificationModel.
     */
    @POST("api/settings/fetchRifCertification_napp")
    fun getRifCertificationList(@Body  data: JsonObject): Call<RIFCertificationModel>

    /**
     * Expects fetchRif_napp to answer with a top-level array for this body.
     */
    @POST("api/rif/fetchRif_napp")
    fun getRifCommunity(@Body  data: JsonObject): Call<ArrayList<NearestLocationRif>>

    /**
     * Typed overload of getMyOfferList, chosen when a MyOfferInput is passed.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOffer_napp")
    fun getMyOfferList(@Body requestBody: MyOfferInput):Call<OfferList>

    /**
     * fetchOfferApplied_napp is also read by getRifAppliedJobStatus into an object model. This
     * binding expects a top-level array.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOfferApplied_napp")
    fun getOfferRequestList(@Body requestBody: JsonObject):Call<ArrayList<OfferRequests>>

    /**
     * Object-shaped read of fetchOfferApplied_napp into RIFInviteJobModel.
     */
    @POST("api/offer/fetchOfferApplied_napp")
    fun getRifAppliedJobStatus(@Body requestBody: JsonObject): Call<RIFInviteJobModel>

    /**
     * Posts to saveOrUpdateOfferApplied_napp and reads the reply as RIFAppliedModel.
     */
    @POST("api/offer/saveOrUpdateOfferApplied_napp")
    fun rifApplyUpdate(@Body requestBody: JsonObject): Call<RIFAppliedModel>

    /**
     * Typed overload of updateOffer, picked when an UpdateOfferModelItem is passed.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/updateOffer_napp")
    fun updateOffer(@Body requestBody: UpdateOfferModelItem):Call<JsonObject>

    /**
     * Reads fetchMyRestaurants_napp into RifMyRestaurantModel.
     */
    @POST("api/rif/fetchMyRestaurants_napp")
    fun getRifMyrestaurant(@Body userData: JsonObject): Call<RifMyRestaurantModel>

    /**
     * Reads fetchRif_napp into GetRifMyInformationModel. Saves go through saveRifMyInformation
     * below.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRif_napp")
    fun getRifMyInformation(@Body requestBody: JsonObject):Call<GetRifMyInformationModel>

    /**
     * Work experience is read, saved and deleted through three separate endpoints, each with its
     * own result model.
     */
    @POST("api/rif/fetchWorkExperience_napp")
    fun getRifWorkExperince(@Body  data: JsonObject): Call<GetRifWorkExperinceModel>
    @POST("api/rif/saveOrUpdateWorkExperience_napp")
    fun saveRifWorkExperince(@Body  data: JsonObject): Call<RifSaveWorkExperinceModel>
    @POST("api/rif/deleteWorkExperience_napp")
    fun deleteRifWorkExperince(@Body data: JsonObject): Call<DeleteRifWorkExperinceModel>

    /**
     * Shares saveOrUpdateRif_napp with rifSignupUserNextStep.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/saveOrUpdateRif_napp")
    fun saveRifMyInformation(@Body requestBody: JsonObject):Call<SaveRifMyInformationModel>
    /**
     * The rif picture, profile image, foodie photo and e-verify uploads all send the same
     * three-part form to UploadFiles_napp, so moduleName is the field that separates them on the
     * server.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun uploadRifPictures(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<RifPictureUploadModel>

    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun updateRifUserProfileImage(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<RifPictureUploadModel>

    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun foodiePhotoUpload(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<ImageUploadModel>
    /**
     * Uploads the e-verify notice. getRifE_VerifyNotice lists it and onDeleteEverify removes files
     * through deleteUploadedFiles_napp.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun uploadRifE_VerifyNotice(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<SaveRifEVerifyDocModel>
    /**
     * Uploads the e-verify poster. getRifEVerifyPoster lists it.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun uploadRifEVerifyPoster(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<SaveRifEVerifyDocModel>

    /**
     * Same form and result model as foodiePhotoUpload.
     */
    @Multipart
    @POST("api/admin/UploadFiles_napp")
    fun profileImageUpload(
        @Part mediaFileToUpload: MultipartBody.Part?,
        @Part("pkId") pkId: RequestBody,
        @Part("moduleName") moduleName: RequestBody
    ): Call<ImageUploadModel>

    /**
     * Posts to readFiles_napp and decodes the reply as a list of strings, like the listing
     * methods.
     */
    @POST("api/admin/readFiles_napp")
    fun updateRifViewCount(@Body requestBody: JsonObject): Call<List<String>>
    /**
     * Lists rif images by name through readFiles_napp.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getRifImagesNameInList(@Body requestBody: JsonObject):Call<ArrayList<String>>

    /**
     * Lists e-verify posters through readFiles_napp.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getRifEVerifyPoster(@Body  data: JsonObject): Call<ArrayList<String>>

    /**
     * Lists e-verify notices through readFiles_napp.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/readFiles_napp")
    fun getRifE_VerifyNotice(@Body  data: JsonObject): Call<ArrayList<String>>
    /**
     * Reads notifications from fetchNotification_napp. The count comes from fetchUserStatus_napp
     * through getNotificationCount.
     */
    @POST("api/admin/fetchNotification_napp")
    fun getRioNotification(@Body input: JsonObject): Call<NotificationMainModel>
    @POST("api/user/fetchUserStatus_napp")
    fun getNotificationCount(@Body requestBody: JsonObject): Call<NotificationHomeModel>
    /**
     * deleteUploadedFiles_napp is also bound by the image, food-menu, drink-menu, rio-video and
     * rif-picture deletes, each decoding its own model. The body names the file to remove.
     */
    @POST("api/admin/deleteUploadedFiles_napp")
    fun onDeleteEverify(@Body  data: JsonObject): Call<EnoticeDeleteModal>
    /**
     * Records a no-show through saveRifNoShow_napp and decodes into NoShowModel.
     */
    @POST("api/rif/saveRifNoShow_napp")
    fun noShowUpdateAdapter(@Body  requestBody: JsonObject): Call<NoShowModel>
    /**
     * Reads fetchOtherSettings_napp into UpcomingOfferRestrictModel.
     */
    @POST("api/admin/fetchOtherSettings_napp")
    fun getUpcomingOfferRestriction(@Body requestBody: JsonObject): Call<UpcomingOfferRestrictModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles_napp")
    fun deleteUploadedImage(@Body  requestBody: JsonObject): Call<RioDeleteImageModel>
    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles_napp")
    fun deleteFoodMenu(@Body  requestBody: JsonObject): Call<RioDeleteIFoodMenuPdfModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles_napp")
    fun deleteDrinkMenu(@Body  requestBody: JsonObject): Call<RioDeleteIDrinkMenuPdfModel>

    /**
     * Reads the current plan through fetchRio_napp, not through the subscription endpoints.
     */
    @POST("api/rio/fetchRio_napp")
    fun getRioCurrentPlan(@Body userData: JsonObject): Call<CurrentPlanModel>

    /**
     * Reads fetchSubscriptionPlans_napp into SubPlanList.
     */
    @POST("api/admin/fetchSubscriptionPlans_napp")
    fun getRioSubscriptionPlans(@Body userData: JsonObject): Call<SubPlanList>

    /**
     * This path has no leading slash, so it is resolved relative to the base URL, unlike the
     * fetchRofrequest discoverrio overload that reaches the same endpoint.
     */
    @POST("api/rio/fetchRioForCardView_napp")
    fun getRioCommunityModel(@Body data: JsonObject): Call<RioCommunityModel>

    /**
     * loadUsers_napp is read into RioUserModel here and into FoodieUserModel by
     * getFoodieUserInformation.
     */
    @POST("api/user/loadUsers_napp")
    fun getUserInformation(@Body data: JsonObject): Call<RioUserModel>

    @POST("api/foodie/fetchFoodie_napp")
    fun getFoodieProfileData(@Body  requestBody: JsonObject) : Call<FoodieProfileModel>

    @POST("api/user/loadUsers_napp")
    fun getFoodieUserInformation(@Body  data: JsonObject): Call<FoodieUserModel>

    /**
     * Object-shaped read of the shared video-management endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchVideoManagement_napp")
    fun getVideosList(@Body  requestBody: JsonObject): Call<RifVideoModel>
    /**
     * Tags are listed here, renamed by updateTagName and checked by checkTagAssosiate.
     * assignAssosiateTags sends a JsonArray batch.
     */
    @POST("api/rio/fetchTags_napp")
    fun getAllTagList(@Body   requestBody: JsonObject): Call<TagListModel>

    /**
     * Same endpoint and result type as deleteVideoTable.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteVedioManagement_napp")
    fun deleteFoodieDelete(@Body requestBody: JsonObject): Call<DeleteTableModel>

    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles_napp")
    fun deleteRioVideo(@Body  requestBody: JsonObject): Call<DeleteRioVideoModel>
    @Headers("Content-Type: application/json")
    @POST("api/admin/deleteUploadedFiles_napp")
    fun deleteRifUploadedPictures(@Body  requestBody: JsonObject): Call<RiFDeletePicturesModel>

    /**
     * Reads fetchT0057AssocTags_napp into RIFAssociateTagModel.
     */
    @POST("api/rif/fetchT0057AssocTags_napp")
    fun getAssosciateTags(@Body   requestBody: JsonObject): Call<RIFAssociateTagModel>

    /**
     * Reads fetchOffer_napp into RioActiveOfferModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/offer/fetchOffer_napp")
    fun getRioActiveOfferDetails(@Body requestBody: JsonObject):Call<RioActiveOfferModel>

    /**
     * getPickLightningOffers reads fetchRif_napp and getAdavancedLightiningSearch reads the
     * advanced filter, both into LightiningOfferModel.
     */
    @Headers("Content-Type: application/json")
    @POST("api/rif/fetchRif_napp")
    fun getPickLightningOffers(@Body  requestBody: JsonObject): Call<LightiningOfferModel>
    @POST("api/admin/fetchAdvanceBasedOnFilter_napp")
    fun getAdavancedLightiningSearch(@Body  data: JsonObject): Call<LightiningOfferModel>

    @POST("api/rio/saveTags_napp")
    fun updateTagName(@Body   requestBody: JsonObject): Call<TagUpdateModel>

    @POST("api/rif/fetchTagAssocCount_napp")
    fun checkTagAssosiate(@Body   requestBody: JsonObject): Call<TagUpdateModel>
    /**
     * The body is a top-level JSON array, so several tag assignments go in one request.
     */
    @POST("api/rif/updateT0041RifTags_napp")
    fun assignAssosiateTags(@Body   requestBody: JsonArray): Call<TagUpdateModel>
    /**
     * Checks through checkPaymentForOfferConfirmation_napp and decodes into
     * PaymentAlreadyDoneModel.
     */
    @POST("api/account/checkPaymentForOfferConfirmation_napp")
    fun getOfferPaymentDone(@Body   requestBody: JsonObject): Call<PaymentAlreadyDoneModel>
    /**
     * These three account payment calls all decode OfferPaymentModel, so the caller reads the same
     * fields whichever is used.
     */
    @POST("api/account/offerCompletionPayment_napp")
    fun getOfferPaymentUrl(@Body   data: JsonObject): Call<OfferPaymentModel>
    @POST("api/account/rifCalloutPayment_napp")
    fun getRifNoShowPayment(@Body   data: JsonObject): Call<OfferPaymentModel>
    @POST("api/account/rifNoShowPayment_napp")
    fun getRifPlugFee(@Body   data: JsonObject): Call<OfferPaymentModel>

    /**
     * Records the transaction through saveRifNoShowTransaction_napp and decodes into
     * SubscriptionPlaMolel, as updatePaymentSubscription does.
     */
    @POST("api/account/saveRifNoShowTransaction_napp")
    fun updateRifNoshowPayment(@Body   data: JsonObject): Call<SubscriptionPlaMolel>

    /**
     * Posts to saveorUpdateNotificationInactive_napp and decodes into PostItemResponse.
     */
    @Headers("Content-Type: application/json")
    @POST("api/account/saveorUpdateNotificationInactive_napp")
    fun updateNotification(@Body requestBody: JsonObject): Call<PostItemResponse>

    /**
     * Array-shaped read of the shared video-management endpoint.
     */
    @Headers("Content-Type: application/json")
    @POST("api/admin/fetchVideoManagement_napp")
    fun getVideoList(@Body   data: JsonObject): Call<List<RifVideoListModelItem>>

    /**
     * Reads fetchHomeVideoManagement_napp into HomeVideoModel.
     */
    @POST("api/admin/fetchHomeVideoManagement_napp")
    fun getListVideoModule(@Body  requestBody: JsonObject): Call<HomeVideoModel>
    /**
     * Posts to appInitialLoad_napp and decodes into CommunityModel.
     */
    @POST("api/admin/appInitialLoad_napp")
    fun getCommunityPage(@Body   data: JsonObject): Call<CommunityModel>
    /**
     * getCommunity and getChallengeSearch both decode ChallengeModel from different endpoints, so
     * callers can display either result the same way.
     */
    @POST("api/settings/fetchChallenge_napp")
    fun getCommunity(@Body  data: JsonObject): Call<ChallengeModel>
    @POST("api/admin/fetchTagsParticipantChallengeSearch_napp")
    fun getChallengeSearch(@Body data: JsonObject):Call<ChallengeModel>

    /**
     * Reads fetchCommunitySearch_napp into CommunitySearchModel.
     */
    @POST("api/admin/fetchCommunitySearch_napp")
    fun getCommunitySearch(@Body  data: JsonObject): Call<CommunitySearchModel>
    /**
     * getChallengeVideoList and getSearchVideoChallenge both yield VideoChallangeListModel, from
     * the shared video-management endpoint and from searchVideosUnderChallenge_napp.
     */
    @POST("api/admin/fetchVideoManagement_napp")
    fun getChallengeVideoList(@Body data: JsonObject):Call<VideoChallangeListModel>
    @POST("api/admin/searchVideosUnderChallenge_napp")
    fun getSearchVideoChallenge(@Body  data: JsonObject): Call<VideoChallangeListModel>

    /**
     * Filtersetting and Filtesetting post the same kind of request to fetchFilterList_napp and
     * return the same type, so either can be called.
     */
    @Headers("Content-Type: application/json")
    @POST("api/settings/fetchFilterList_napp")
    fun Filtersetting(@Body  data: JsonObject): Call<Filtersettingresponse>
    /**
     * Reads fetchLikes_napp into videofetchmodel, while getFoodieLikedVideos reads the same
     * endpoint into FoodieLikedVideoModel.
     */
    @POST("api/rio/fetchLikes_napp")
    fun readvideos(@Body userMap: JsonObject): Call<videofetchmodel>

    @Headers("Content-Type: application/json")
    @POST("api/settings/fetchFilterList_napp")
    fun Filtesetting(@Body requestBody: JsonObject): Call<Filtersettingresponse>

    /**
     * Posts to saveOrUpdateViews_napp, a different endpoint from saveVideoViews_napp used by
     * updateViewCount.
     */
    @POST("api/admin/saveOrUpdateViews_napp")
    fun updateCount(@Body  data: JsonObject): Call<CountModel>

    /**
     * Both rating methods post to saveOrUpdateOfferRating_napp with different typed bodies, so the
     * fields of RateFreelanceModel or RateRIOlanceModel decide what is saved.
     */
    @POST("api/offer/saveOrUpdateOfferRating_napp")
    fun updateRateFreelance(@Body data: RateFreelanceModel): Call<JsonObject>

    /**
     * Returns the reply as an untyped JsonObject, the same as updateRateFreelance.
     */
    @POST("api/offer/saveOrUpdateOfferRating_napp")
    fun updateRioRatings(@Body data: RateRIOlanceModel): Call<JsonObject>
}
