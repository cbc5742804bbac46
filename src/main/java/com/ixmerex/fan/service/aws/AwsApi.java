/*
 * Declares the backend's HTTP calls for Retrofit, which builds a Call per invocation that is only
 * sent when the caller executes or enqueues it. App content is read by GET under apps/{appId}/,
 * account actions go under account/ and name the account only through the Authorization token, and
 * the code checks answer raw text. No path starts with a slash, so each is appended to the base
 * URL's own path; a leading slash would replace that path instead.
 */
package com.ixmerex.fan.service.aws;

import com.ixmerex.fan.app.account.model.AccountDeletionData;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.account.model.ResetPasswordInfo;
import com.ixmerex.fan.model.aws.FeedbackData;
import com.ixmerex.fan.model.rewards.RedeemPrizeInfo;
import com.ixmerex.fan.model.rewards.RewardsCheckInData;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfoNonRewards;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's calls (paths relative to App.awsServicesEndpoint()). Content calls answer an
 * AwsResponse; account calls carry the signed-in account's "Basic" token.
 */
public interface AwsApi {

    @GET("apps/{appId}/school")
    Call<AwsResponse> getSchool(@Path("appId") String appId);

    @GET("apps/{appId}/api-keys")
    Call<AwsResponse> getApiKeys(@Path("appId") String appId);

    @GET("apps/{appId}/app-configuration")
    Call<AwsResponse> getAppConfiguration(@Path("appId") String appId);

    @GET("apps/{appId}/events")
    Call<AwsResponse> getEvents(@Path("appId") String appId);

    @GET("apps/{appId}/home-screen-events")
    Call<AwsResponse> getHomeScreenEvents(@Path("appId") String appId);

    /**
     * Detail reads take two path values, the app and then the record id; an event's detail is read
     * from acts, not events.
     */
    @GET("apps/{appId}/games/{id}")
    Call<AwsResponse> getGameDetail(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/acts/{id}")
    Call<AwsResponse> getEventDetail(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/teams")
    Call<AwsResponse> getTeams(@Path("appId") String appId);

    @GET("apps/{appId}/teams/{id}")
    Call<AwsResponse> getTeamDetail(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/team-groups")
    Call<AwsResponse> getTeamGroups(@Path("appId") String appId);

    @GET("apps/{appId}/promotions")
    Call<AwsResponse> getPromos(@Path("appId") String appId);

    @GET("apps/{appId}/promotions/{id}")
    Call<AwsResponse> getPromoDetail(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/places")
    Call<AwsResponse> getPlaces(@Path("appId") String appId);

    @GET("apps/{appId}/places/{id}")
    Call<AwsResponse> getPlaceById(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/players/{id}")
    Call<AwsResponse> getPlayerById(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/coaches/{id}")
    Call<AwsResponse> getCoachById(@Path("appId") String appId, @Path("id") String id);

    @GET("apps/{appId}/arenas")
    Call<AwsResponse> getArenas(@Path("appId") String appId);

    @GET("apps/{appId}/sponsors")
    Call<AwsResponse> getSponsors(@Path("appId") String appId);

    @GET("apps/{appId}/detail-guides")
    Call<AwsResponse> getDetailGuides(@Path("appId") String appId);

    @GET("apps/{appId}/fan-guide-cards")
    Call<AwsResponse> getFanGuideInfo(@Path("appId") String appId);

    @GET("apps/{appId}/sections")
    Call<AwsResponse> getSections(@Path("appId") String appId);

    @GET("apps/{appId}/inventories")
    Call<AwsResponse> getInventory(@Path("appId") String appId);

    @GET("apps/{appId}/social-media")
    Call<AwsResponse> getSocialMedia(@Path("appId") String appId);

    /**
     * The paths differ from the method names here: alternate-reality backs getAlternateCallConfig
     * and light-show backs getCueConfig.
     */
    @GET("apps/{appId}/alternate-reality")
    Call<AwsResponse> getAlternateCallConfig(@Path("appId") String appId);

    @GET("apps/{appId}/light-show")
    Call<AwsResponse> getCueConfig(@Path("appId") String appId);

    @GET("apps/{appId}/dfp")
    Call<AwsResponse> getDfpConfiguration(@Path("appId") String appId);

    @GET("apps/{appId}/affiliations")
    Call<AwsResponse> getAffiliations(@Path("appId") String appId);

    @GET("apps/{appId}/trivia-games")
    Call<AwsResponse> getTriviaGames(@Path("appId") String appId);

    @GET("apps/{appId}/faq")
    Call<AwsResponse> getFaq(@Path("appId") String appId);

    @GET("apps/{appId}/on-demand-videos")
    Call<AwsResponse> getOnDemandVideos(@Path("appId") String appId);

    @GET("apps/{appId}/news")
    Call<AwsResponse> getNews(@Path("appId") String appId);

    @GET("apps/{appId}/ticketing")
    Call<AwsResponse> getTicketing(@Path("appId") String appId);

    @GET("apps/{appId}/strings")
    Call<AwsResponse> getStrings(@Path("appId") String appId);

    @GET("apps/{appId}/map-overlays")
    Call<AwsResponse> getMapOverlays(@Path("appId") String appId);

    @GET("apps/{appId}/colors")
    Call<AwsResponse> getColors(@Path("appId") String appId);

    @GET("apps/{appId}/rewards/configuration")
    Call<AwsResponse> getRewardsConfiguration(@Path("appId") String appId);

    @GET("apps/{appId}/rewards/opportunities")
    Call<AwsResponse> getRewardableOpportunities(@Path("appId") String appId);

    /**
     * These three rewards reads sit under the app yet also send the account token; a null token
     * leaves the Authorization header out, as Retrofit skips null header values.
     */
    @GET("apps/{appId}/rewards/prizes")
    Call<AwsResponse> getPrizes(@Path("appId") String appId, @Header("Authorization") String auth);

    @GET("apps/{appId}/rewards/leaderboard")
    Call<AwsResponse> getLeaderBoard(@Path("appId") String appId, @Header("Authorization") String auth);

    @GET("apps/{appId}/rewards/point-sources")
    Call<AwsResponse> getRewardablePoints(@Path("appId") String appId, @Header("Authorization") String auth);

    /**
     * Account paths carry no app id, so the token alone decides whose profile and transactions
     * come back.
     */
    @GET("account/profile")
    Call<AwsResponse> getUserData(@Header("Authorization") String auth);

    @GET("account/transactions")
    Call<AwsResponse> getUserTransactions(@Header("Authorization") String auth);

    /**
     * Posted under the app without a token, so feedback can be sent with no one signed in.
     */
    @POST("apps/{appId}/feedback")
    Call<AwsResponse> postFeedback(@Path("appId") String appId, @Body FeedbackData feedbackData);

    /**
     * Password reset, sign-in and account creation send no token, since they come before the
     * account has one.
     */
    @POST("account/forgot-password")
    Call<AwsResponse> forgotPassword(@Body ResetPasswordInfo resetPasswordInfo);

    /**
     * Sign-in posts to account/sign-in and creation to account itself; both take
     * AuthenticationInfo and answer an AuthenticationResponse rather than an AwsResponse.
     */
    @POST("account/sign-in")
    Call<AuthenticationResponse> authenticate(@Body AuthenticationInfo authenticationInfo);

    @POST("account")
    Call<AuthenticationResponse> createAccount(@Body AuthenticationInfo authenticationInfo);

    /**
     * Deletion is a POST, not an HTTP DELETE, so that AccountDeletionData can travel as its body.
     */
    @POST("account/deletion")
    Call<AwsResponse> deleteUser(@Header("Authorization") String auth, @Body AccountDeletionData deletionData);

    /**
     * The one PUT in the interface; the profile is sent whole as the body, written by the Gson
     * adapter the Retrofit instance uses for AccountProfile.
     */
    @PUT("account/profile")
    Call<AwsResponse> updateUserData(@Header("Authorization") String auth, @Body AccountProfile accountProfile);

    /**
     * Check-ins and prize redemptions are posted under the account with its token, each with its
     * own body type.
     */
    @POST("account/check-ins")
    Call<AwsResponse> doCheckIn(@Header("Authorization") String auth, @Body RewardsCheckInData checkInData);

    @POST("account/redemptions")
    Call<AwsResponse> redeemPrize(@Header("Authorization") String auth, @Body RedeemPrizeInfo redeemPrizeInfo);

    /**
     * The same submission type goes to two places: here under the account with its token, and in
     * submitTriviaNonRewards under the app without one.
     */
    @POST("account/trivia")
    Call<AwsResponse> submitTrivia(@Header("Authorization") String auth, @Body TriviaSubmissionInfoNonRewards submission);

    @POST("apps/{appId}/trivia")
    Call<AwsResponse> submitTriviaNonRewards(@Path("appId") String appId, @Body TriviaSubmissionInfoNonRewards submission);

    /**
     * The text comes URL-encoded already.
     */
    @GET("apps/{appId}/search")
    Call<SearchResponse> getSearch(@Path("appId") String appId, @Query(value = "q", encoded = true) String text);

    /**
     * The code is put into the path and the answer comes back as a String, not an AwsResponse,
     * leaving its reading to the caller.
     */
    @GET("raise-codes/{code}")
    Call<String> validateRaiseCode(@Path("code") String code);

    @GET("snap-codes/{code}")
    Call<String> validateSnapCode(@Path("code") String code);

    /**
     * The ticketing provider's event search at a venue, which the backend relays.
     */
    @GET("apps/{appId}/ticketmaster/events")
    Call<String> getTicketmasterEvents(@Path("appId") String appId, @Query("venueId") String venueId);
}
