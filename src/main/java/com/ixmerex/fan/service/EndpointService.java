/*
 * Sends the app's requests to its backend through one Retrofit client and hands the results to
 * caller callbacks on the main thread. The constructor builds an OkHttp client whose interceptor
 * adds key, app, install and platform headers to each request, plus a Gson set up for the Realm
 * models. Most public request methods return early when offline or when data calls are disabled,
 * then start a private twin at attempt 0. In those twins, a 429, a 5xx or a socket timeout posts
 * the twin again on the main looper with exponential backoff until MAX_RETRIES. Typed content
 * fetches go through doAwsCallByType, which tags the response, prunes stale local records in
 * cleanUpOldRecords and then calls back.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.MainApplication;
import com.ixmerex.fan.app.R;
import com.ixmerex.fan.app.account.AccountManager;
import com.ixmerex.fan.app.account.callbacks.AuthenticationCallback;
import com.ixmerex.fan.app.account.model.AccountDeletionData;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.account.model.AuthenticationInfo;
import com.ixmerex.fan.app.account.model.AuthenticationResponse;
import com.ixmerex.fan.app.account.model.ResetPasswordInfo;
import com.ixmerex.fan.app.service.UiUtil;
import com.ixmerex.fan.app.utils.diagnostics.DiagnosticLogger;
import com.ixmerex.fan.model.DoubleTypeAdapter;
import com.ixmerex.fan.model.IntTypeAdapter;
import com.ixmerex.fan.model.LongTypeAdapter;
import com.ixmerex.fan.model.RealmIntegerListAdapter;
import com.ixmerex.fan.model.RealmStringListAdapter;
import com.ixmerex.fan.model.aws.FeedbackData;
import com.ixmerex.fan.model.aws.FeedbackDiagnostics;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.ModelEnum;
import com.ixmerex.fan.model.realm.RealmInteger;
import com.ixmerex.fan.model.realm.RealmString;
import com.ixmerex.fan.model.realm.StatTuple;
import com.ixmerex.fan.model.rewards.RedeemPrizeInfo;
import com.ixmerex.fan.model.rewards.RewardsCheckInData;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfo;
import com.ixmerex.fan.model.trivia.TriviaSubmissionInfoNonRewards;
import com.ixmerex.fan.service.aws.AccountProfileSerializer;
import com.ixmerex.fan.service.aws.AwsApi;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.ixmerex.fan.service.aws.AwsCallback;
import com.ixmerex.fan.service.aws.AwsResponse;
import com.ixmerex.fan.service.aws.AwsResponseDeserializer;
import com.ixmerex.fan.service.aws.RaiseCodeValidationCallback;
import com.ixmerex.fan.service.aws.SearchCallback;
import com.ixmerex.fan.service.aws.SearchResponse;
import com.ixmerex.fan.service.aws.SearchResponseDeserializer;
import com.ixmerex.fan.service.aws.SnapCodeValidationCallback;
import com.google.common.base.Strings;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Holds state that every request shares: the awsApi proxy built by Retrofit, a lazily built Gson,
 * the latest search call so it can be cancelled, and a main-looper Handler for delayed retries.
 * Apart from being constructed with a Context, its methods need no particular call order.
 */
public class EndpointService {

    /**
     * Seconds allowed each for connecting, reading and writing. A read or write that runs past it
     * fails with SocketTimeoutException, which the retry branches treat as retryable.
     */
    private static final int TIMEOUT = 60;
    /**
     * Base backoff in seconds. getWaitTimeExp multiplies 2^n by 1000 ms and by this factor, so
     * retries 1 to 5 wait 400, 800, 1600, 3200 and then 6400 ms.
     */
    private static final double RETRY_WAIT = 0.2;
    /**
     * Retries allowed after the first attempt. A retry is scheduled while the count is below 5, so
     * one request goes out at most 6 times, with 12400 ms of backoff in total between the
     * attempts.
     */
    private static final int MAX_RETRIES = 5;

    /**
     * The call-type strings serve several purposes. doAwsCallByType uses them as request selectors
     * and matches them ignoring case. They are also the tag set on a successful AwsResponse, the
     * first argument of AwsCallback.onFailure, and the switch labels in cleanUpOldRecords, where
     * the match must be exact.
     */
    public static final String STATUS_CALL_TYPE = "App Status";

    public static final String SECTIONS_CALL_TYPE = "sections";
    public static final String DETAIL_GUIDE_NODES = "detail guides";

    public static final String TEAMS_CALL_TYPE = "teams";
    public static final String EVENTS_CALL_TYPE = "events";
    public static final String PROMO_CALL_TYPE = "promotions";
    public static final String PROMO_DETAILS_CALL_TYPE = "promo detail";
    public static final String ACT_DETAIL_CALL_TYPE = "act detail";
    public static final String GAME_DETAIL_CALL_TYPE = "game detail";
    public static final String TEAM_DETAIL_CALL_TYPE = "team detail";
    public static final String REWARDS_CONFIGURATION_TYPE = "rewards configuration";
    public static final String ACCOUNT_PROFILE_CALL_TYPE = "account profile";
    public static final String ACCOUNT_DELETE_PROFILE = "delete account profile";
    public static final String ACCOUNT_PROFILE_UPDATE = "update account profile";
    public static final String COACH_BY_ID_CALL_TYPE = "coach detail";
    public static final String REWARDS_INVENTORY_CALL_TYPE = "rewards inventory";
    public static final String REWARDS_LEADER_BOARD_CALL_TYPE = "rewards leader board";
    public static final String REWARDS_TRANSACTIONS_CALL_TYPE = "rewards transactions";
    public static final String REWARDS_REDEEM_PRIZE = "redeem a prize";
    public static final String REWARDS_OPPORTUNITY = "rewards opportunity";
    public static final String REWARDS_CHECK_IN_CALL_TYPE = "rewards checkin";
    public static final String PLACES_CALL_TYPE = "places";
    public static final String PLACE_BY_ID_CALL_TYPE = "place by id";
    public static final String PLAYER_BY_ID_CALL_TYPE = "player detail";
    public static final String SPONSORS_CALL_TYPE = "sponsors";
    public static final String ARENAS_CALL_TYPE = "arenas";
    public static final String INVENTORY_CALL_TYPE = "inventories";
    public static final String REWARDABLE_POINTS_CALL_TYPE = "rewards point sources";
    public static final String SOCIAL_MEDIA_CONFIGURATION_TYPE = "social media configuration";
    public static final String ALTERNATE_REALITY_CONFIG_CALL_TYPE = "alternate reality configuration";
    public static final String CUE_CONFIG_CALL_TYPE = "light show configuration";
    public static final String SCHOOL_CALL_TYPE = "school configuration";
    public static final String DFP_CONFIG_CALL_TYPE = "dfp configuration";
    public static final String AFFILIATIONS_CALL_TYPE = "affiliations configuration";
    public static final String API_KEYS_CALL_TYPE = "api configuration";
    /**
     * Requests the same key configuration as API_KEYS_CALL_TYPE, but for App.builtInAppId()
     * instead of the current app id.
     */
    public static final String BUILT_IN_API_KEYS_CALL_TYPE = "api configurations";
    public static final String APP_CONFIGURATION_TYPE = "app configuration";
    public static final String TRIVIA_GAME_CALL_TYPE = "trivia games";
    public static final String REWARDS_SUBMIT_TRIVIA = "triva game submission";
    public static final String FAQ_CALL_TYPE = "FAQ";
    public static final String ON_DEMAND_VIDEO = "on-demand videos";
    public static final String TEAM_GROUPS = "team groups";
    public static final String TICKETING_CALL_TYPE = "ticketing info";
    public static final String HOME_SCREEN_EVENTS_TYPE = "home screen events";
    public static final String STRINGS_CALL_TYPE = "app localization information";
    public static final String FORGOT_PASSWORD_TYPE = "forgot password";
    public static final String MAP_OVERLAYS_CALL_TYPE = "map overlays";
    public static final String APP_COLORS_TYPE = "Application colors type";
    public static final String POST_GENERAL_FEEDBACK = "post general feedback";
    public static final String SEARCH_CALL_TYPE = "search";

    public static final String FAN_GUIDE_INFO_CALL_TYPE = "fan guide cards";
    public static final String NEWS_CALL_TYPE = "news";

    /**
     * These codes are compared with server JSON. INSUFFICENT_POINTS_ERROR is checked against a
     * top-level "code" in a redeem error body. DUPLICATE_REDEMPTION_ERROR is checked against each
     * "code" in the "errors" array of a 429 body. UNABLE_TO_SUBMIT_TRIVIA is only ever sent out as
     * a failure message.
     */
    public static final String INSUFFICENT_POINTS_ERROR = "InsufficientPointsException";
    public static final String UNABLE_TO_SUBMIT_TRIVIA = "UnableToSubmitTrivia";
    public static final String DUPLICATE_REDEMPTION_ERROR = "DuplicatePrizeRedemptionException";

    /**
     * Used for broadcasts, preferences, string resources, toasts and AccountManager lookups, and
     * held for the life of the service.
     */
    private final Context context;
    private final AwsApi awsApi;

    /**
     * Filled by buildGsonAdapter on first use, so a single Gson backs this service's converter.
     */
    private Gson gson;

    /**
     * The search call most recently started by doSearch, including retries.
     * cancelCurrentSearchCall acts on this call alone, and the field stays null until the first
     * search.
     */
    private Call currentSearchCall;

    /**
     * Runs each retry after its backoff wait on the main looper, where the callbacks arrive, so
     * the wait never blocks the main thread.
     */
    private final Handler retryHandler = new Handler(Looper.getMainLooper());

    /**
     * The field is static, so each construction replaces it with an interceptor that captures that
     * instance's install id. Each OkHttp client keeps the interceptor it was built with.
     */
    private static Interceptor HEADER_INTERCEPTOR;

    /**
     * Builds the HTTP stack once (interceptor, protocol list, timeouts, Retrofit converters and
     * the main-thread callback executor), then creates the awsApi proxy that all request methods
     * use. Nothing is sent here.
     */
    public EndpointService(final Context context) {
        this.context = context;

        String instanceId;
        // The install id is read only once. If the Firebase lookup throws, construction still
        // succeeds and requests carry the literal "unknown" as fanx-install-id.
        try {
            instanceId = FirebaseInstanceId.getInstance().getId();
        } catch (Exception e) {
            Timber.d(e);
            instanceId = "unknown";
        }
        // A final copy is needed because the anonymous interceptor below captures it.
        final String finalInstanceId = instanceId;

        HEADER_INTERCEPTOR = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // Runs for every request, so the key is chosen per request. When fetchApiKeys
                // returns keys that include mobile-app keys, their token is used; otherwise
                // App.mobileServicesKey() is sent.
                ApiKeys secondaryApiKeys = App.dataService().fetchApiKeys();

                String secondaryApiKey = App.mobileServicesKey();

                if (secondaryApiKeys != null) {
                    if (secondaryApiKeys.getMobileAppApiKeys() != null) {
                        secondaryApiKey = secondaryApiKeys.getMobileAppApiKeys().getToken();
                    }
                }

                Request request = chain.request();
                // addHeader appends instead of replacing, so these six headers are added to any
                // that the Retrofit method already set. fanx-school-id reflects the current app id
                // at the moment the request is sent.
                Request.Builder newBuilder = request.newBuilder().addHeader("fanx-api-key", secondaryApiKey)
                        .addHeader("fanx-school-id", App.getCurrentAppId())
                        .addHeader("Content-Type", "application/json")
                        .addHeader("fanx-app-version", "172.13.0")
                        .addHeader("fanx-install-id", finalInstanceId)
                        .addHeader("fanx-platform-id", "android");

                return chain.proceed(newBuilder.build());
            }
        };

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        // As a network interceptor it runs once for each request OkHttp actually sends, including
        // redirects and follow-ups, so each of them carries these headers.
        httpClient.addNetworkInterceptor(HEADER_INTERCEPTOR);

        // OkHttp negotiates among these protocols. HTTP_1_1 has to be in the list, because OkHttp
        // rejects a protocol list without it.
        List<Protocol> protocols = new ArrayList<Protocol>();
        protocols.add(Protocol.HTTP_1_1);
        protocols.add(Protocol.HTTP_2);
        protocols.add(Protocol.QUIC);
        httpClient.protocols(protocols);

        // Converter order matters because Retrofit uses the first factory that can handle a type.
        // The scalars factory therefore serves the Call<String> endpoints (raw JSON for code
        // validation and ticketing), and Gson serves AwsResponse, SearchResponse and request
        // bodies.
        Retrofit.Builder builder =
                new Retrofit.Builder()
                        .baseUrl(App.awsServicesEndpoint())
                        // Callbacks run on the main thread, as Retrofit's default does on a phone,
                        // also on a plain JVM such as Robolectric's.
                        .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(buildGsonAdapter()));

        httpClient.connectTimeout(TIMEOUT, TimeUnit.SECONDS);
        httpClient.readTimeout(TIMEOUT, TimeUnit.SECONDS);
        httpClient.writeTimeout(TIMEOUT, TimeUnit.SECONDS);

        // The client has to be attached before build(). Without it, Retrofit would create a
        // default client with neither the interceptor nor the timeouts.
        builder.client(httpClient.build());

        Retrofit retrofit = builder.build();

        awsApi = retrofit.create(AwsApi.class);
    }

    /**
     * Builds a new Gson on each call, and is public and static so it can be used without an
     * instance. Type adapters apply to exact types. The list adapters therefore cover only
     * RealmList of StatTuple, RealmInteger and RealmString, and the number adapters cover both
     * primitive and boxed int, double and long.
     */
    public static Gson buildGson() {
        return new GsonBuilder().setExclusionStrategies(
                new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips fields declared by RealmObject itself, so fields that a model
                        // inherits from RealmObject are neither written nor read. Fields declared
                        // in the model subclasses are kept.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                }
        ).registerTypeAdapter(
                new TypeToken<RealmList<StatTuple>>() {
                }.getType(),
                new StatTupleRealmListConverter()
        ).registerTypeAdapter(
                AwsResponse.class,
                new AwsResponseDeserializer()
        ).registerTypeAdapter(
                AccountProfile.class,
                new AccountProfileSerializer()
        ).registerTypeAdapter(
                SearchResponse.class,
                new SearchResponseDeserializer()
        ).registerTypeAdapter(
                int.class,
                new IntTypeAdapter()
        ).registerTypeAdapter(
                Integer.class,
                new IntTypeAdapter()
        ).registerTypeAdapter(
                double.class,
                new DoubleTypeAdapter()
        ).registerTypeAdapter(
                Double.class,
                new DoubleTypeAdapter()
        ).registerTypeAdapter(
                long.class,
                new LongTypeAdapter()
        ).registerTypeAdapter(
                Long.class,
                new LongTypeAdapter()
        ).registerTypeAdapter(
                new TypeToken<RealmList<RealmInteger>>() {
                }.getType(),
                new RealmIntegerListAdapter()
        ).registerTypeAdapter(
                new TypeToken<RealmList<RealmString>>() {
                }.getType(),
                new RealmStringListAdapter()
        ).create();
    }

    /**
     * Returns the cached Gson, building it with buildGson on the first call. Here the constructor
     * is the only caller.
     */
    private Gson buildGsonAdapter() {
        return gson != null
                ? gson
                : (gson = buildGson());
    }

    /**
     * Logs the throwable and sends a DATALOAD_ERROR broadcast with no extras. Receivers learn only
     * that some load failed, not which one.
     */
    public void broadcastDataLoadFailure(final Throwable t) {
        Timber.e(t);
        context.sendBroadcast(new Intent("DATALOAD_ERROR"));
    }

    /**
     * Cancelling makes Retrofit deliver onFailure with an IOException that is not a
     * SocketTimeoutException, so doSearch passes it to its callback instead of retrying. A retry
     * already posted on retryHandler is not removed, and it still starts a new search when its
     * delay ends.
     */
    public void cancelCurrentSearchCall() {
        if (currentSearchCall != null) {
            currentSearchCall.cancel();
        }
    }

    /**
     * Returns without calling the callback when offline or when data calls are disabled; otherwise
     * it fetches the school at attempt 0.
     */
    public void adHocSchoolFetch(final String schoolId,
                                 final AwsCallManager.CallManagerCallback callback) {
        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        adHocSchoolFetch(schoolId, callback, 0);
    }

    /**
     * Builds a FeedbackData from the arguments, app and device facts and, if requested,
     * diagnostics, then posts it once for appId with no retry. Success and failures reach
     * awsCallback when it is non-null, and failures also broadcast DATALOAD_ERROR. If building or
     * enqueuing throws, the error is logged and broadcast but never reaches awsCallback.
     */
    public void postFeedback(final String appId,
                             final String subject,
                             final String subjectId,
                             String generalComments,
                             final boolean includeDiagnosticLogs,
                             final AwsCallback awsCallback,
                             final String firstName,
                             final String lastName,
                             final String universityEmail) {
        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);

            String log = DiagnosticLogger.getLogFileData();

            Iterable<String> deviceTags = UiUtil.getNotificationTags(context);
            // Joins the notification tags with ", ". For example, tags a and b give "a, b", and no
            // tags give the empty string.
            String tags = "";
            for (String deviceTag : deviceTags) {
                if (!tags.isEmpty()) {
                    tags += ", ";
                }
                tags += deviceTag;
            }

            // Joins whichever names are non-empty with a single space. First X and last Y give "X
            // Y", only last Y gives "Y", and neither gives "".
            StringBuilder fullName = new StringBuilder();

            if (!Strings.isNullOrEmpty(firstName)) {
                fullName.append(firstName);
            }

            if (!Strings.isNullOrEmpty(lastName)) {
                if (fullName.length() > 0) {
                    fullName.append(" ");
                }
                fullName.append(lastName);
            }

            FeedbackData feedbackData = new FeedbackData();
            feedbackData.setSubject(subject);
            feedbackData.setSubjectId(subjectId);
            feedbackData.setGeneralComments(generalComments);

            // School id, platform, app version and OS version come from the running app, not from
            // the arguments. appId is passed separately to awsApi.postFeedback.
            feedbackData.setSchoolId(App.getCurrentAppId());
            feedbackData.setAppPlatform("Android");
            feedbackData.setAppVersion(App.version());
            feedbackData.setOsVersion(Build.VERSION.RELEASE);
            feedbackData.setUserName(fullName.toString());
            feedbackData.setUserEmail(universityEmail);
            // The rewards email is set only when a signed-in profile exists; universityEmail is
            // sent as the user email in either case.
            if (AccountManager.getInstance(context).getProfile() != null) {
                feedbackData.setUserRewardsEmail(
                        AccountManager.getInstance(context).getProfile().getEmail());
            }

            if (includeDiagnosticLogs) {
                feedbackData.setLog(log);

                // Diagnostics come from default SharedPreferences keyed by string resources.
                // Missing preferences read as false or as the empty string.
                FeedbackDiagnostics diagnostics = new FeedbackDiagnostics();
                diagnostics.setLocationStatus(Boolean.toString(
                        pref.getBoolean(context.getString(R.string.pref_location), false)));
                diagnostics.setNotificationStatus(Boolean.toString(
                        pref.getBoolean(context.getString(R.string.pref_auto_notification), false)));
                diagnostics.setNotificationToken(
                        pref.getString(context.getString(R.string.pref_registrationid), ""));
                diagnostics.setNotificationRegistrationId(
                        pref.getString(context.getString(R.string.onesignal_user_id), ""));
                diagnostics.setSegments(tags);
                feedbackData.setDiagnostics(diagnostics);
            }

            Call<AwsResponse> call = awsApi.postFeedback(appId, feedbackData);

            call.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {
                    // Codes below 300 count as success. A 401 is reported as an expired key, and
                    // every other code as a generic error.
                    if (response.code() < 300) {
                        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_success);
                        Timber.d("Successfully submitted Diagnostic Logs (%s)", response.message());
                        DiagnosticLogger.log("Diagnostic Logs posted successfully");

                        if (awsCallback != null) {
                            awsCallback.onSuccess(response.body());
                        }
                    } else if (response.code() == 401) {
                        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_error);
                        Timber.e("Feedback - API key error.");
                        // The private overload wraps this message in a Throwable with a null
                        // cause, so feedback failures also raise the DATALOAD_ERROR broadcast, not
                        // only data loads.
                        broadcastDataLoadFailure("API Key Expired, please update your app", null);
                        DiagnosticLogger.log("Feedback - API key error.");

                        if (awsCallback != null) {
                            awsCallback.onFailure("FEEDBACK", "API Key Expired, please update your app");
                        }
                    } else {
                        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_error);
                        Timber.e("There was an error submitting Diagnostic Logs.");
                        broadcastDataLoadFailure("There was an error submitting feedback", null);
                        DiagnosticLogger.log("Diagnostic Logs failed to post");

                        if (awsCallback != null) {
                            awsCallback.onFailure("FEEDBACK", "Error");
                        }
                    }

                    // The request and function ids from the response headers are logged for every
                    // outcome. An absent or empty header becomes "Not Set On Response", and
                    // "Missing on response" remains only when headers() is null.
                    String id = "Missing on response";
                    String name = "Missing on response";
                    if (response.headers() != null) {
                        name = response.headers().get("fanx-api-function-name");
                        if (Strings.isNullOrEmpty(name)) {
                            name = "Not Set On Response";
                        }

                        id = response.headers().get("fanx-api-request-id");
                        if (Strings.isNullOrEmpty(id)) {
                            id = "Not Set On Response";
                        }
                    }

                    DiagnosticLogger.log("Diagnostic Logs post response headers: id = " + id + " name = " + name);
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {
                    RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_error);
                    Timber.e(t, "There was an error submitting Diagnostic Logs.");
                    broadcastDataLoadFailure("There was an error submitting feedback: " + t.getMessage(), t);
                    DiagnosticLogger.log("Diagnostic Logs failed to post");

                    if (awsCallback != null) {
                        awsCallback.onFailure("FEEDBACK", "Error");
                    }
                }
            });

        } catch (Exception e) {
            // Reached when building FeedbackData or enqueuing throws. awsCallback is not called on
            // this path, so a caller waiting on it gets no answer.
            RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_error);
            Timber.e(e, "There was an error submitting feedback.");
            broadcastDataLoadFailure("There was an error submitting Diagnostic Logs : " + e.getMessage(), e);
            DiagnosticLogger.log("Feedback critical error: " + e.toString());
        }
    }

    /**
     * Broadcasts an Intent whose action is the tag, with the boolean extra UPDATED set to
     * callMade. It then runs notificationCallback, if given, after the broadcast has been sent.
     */
    public void broadcastDataLoadSuccess(String tag,
                                         boolean callMade,
                                         NotificationCallback notificationCallback) {

        Intent intent = new Intent(tag);
        intent.putExtra("UPDATED", callMade);
        context.sendBroadcast(intent);
        if (notificationCallback != null) {
            notificationCallback.execute();
        }

    }

    /**
     * Combines the message and an optional cause into one Throwable so the public overload logs
     * both; t may be null.
     */
    private void broadcastDataLoadFailure(String message,
                                          Throwable t) {

        broadcastDataLoadFailure(new Throwable(message, t));

    }

    /**
     * Deletes local records that the server no longer returns, using the response's id map from
     * model type name to ids. The tag decides which deletion applies, and tags not listed
     * (details, check-in, account profile, cue and ticketing) delete nothing. It runs on the main
     * thread inside the success callback, before the caller's onSuccess.
     */
    private void cleanUpOldRecords(String tag, AwsResponse awsResponse) {
        HashMap<String, ArrayList<String>> responseMap = awsResponse.getIdMap();
        Set<String> keys = responseMap.keySet();

        // The switch compares strings exactly, while doAwsCallByType matches its type ignoring
        // case. Only a tag spelled exactly like the constant reaches a cleanup branch.
        switch (tag) {
            // For these types, every model type in the map except SCHOOL is pruned without an app
            // id: rows of that type whose id is missing from the returned list are deleted. For
            // example, an entry listing ids 1 and 2, with local rows 1, 2 and 3 of that type,
            // deletes row 3.
            case DETAIL_GUIDE_NODES:
            case FAN_GUIDE_INFO_CALL_TYPE:
            case REWARDS_INVENTORY_CALL_TYPE:
            case REWARDS_LEADER_BOARD_CALL_TYPE:
            case REWARDS_CONFIGURATION_TYPE:
            case REWARDS_OPPORTUNITY:
            case SECTIONS_CALL_TYPE:
            case INVENTORY_CALL_TYPE:
            case REWARDABLE_POINTS_CALL_TYPE:
            case ALTERNATE_REALITY_CONFIG_CALL_TYPE:
            case DFP_CONFIG_CALL_TYPE:
            case AFFILIATIONS_CALL_TYPE:
            case API_KEYS_CALL_TYPE:
            case BUILT_IN_API_KEYS_CALL_TYPE:
            case APP_CONFIGURATION_TYPE:
            case TRIVIA_GAME_CALL_TYPE:
            case ON_DEMAND_VIDEO:
            case STRINGS_CALL_TYPE:
            case MAP_OVERLAYS_CALL_TYPE:
                for (String key : keys) {
                    ModelEnum modelEnum = ModelEnum.fromString(key);

                    // School records are kept
                    if (modelEnum == ModelEnum.SCHOOL) {
                        continue;
                    }

                    ArrayList<String> ids = responseMap.get(key);

                    App.dataService().deleteByTypeAndNotInList(
                            modelEnum.getClazz(),
                            ids
                    );
                }

                break;
            // Per-app content uses the same pruning as above, but also passes
            // App.getCurrentAppId() to the delete call.
            case ARENAS_CALL_TYPE:
            case COACH_BY_ID_CALL_TYPE:
            case APP_COLORS_TYPE:
            case EVENTS_CALL_TYPE:
            case TEAMS_CALL_TYPE:
            case FAQ_CALL_TYPE:
            case PLACES_CALL_TYPE:
            case PLAYER_BY_ID_CALL_TYPE:
            case SCHOOL_CALL_TYPE:
            case SOCIAL_MEDIA_CONFIGURATION_TYPE:
            case NEWS_CALL_TYPE:
            case SPONSORS_CALL_TYPE:
            case TEAM_GROUPS:
                for (String key : keys) {
                    ModelEnum modelEnum = ModelEnum.fromString(key);

                    // School records are kept
                    if (modelEnum == ModelEnum.SCHOOL) {
                        continue;
                    }

                    ArrayList<String> ids = responseMap.get(key);

                    App.dataService().deleteByTypeAndNotInList(
                            modelEnum.getClazz(),
                            ids,
                            App.getCurrentAppId()
                    );
                }

                break;
            case REWARDS_TRANSACTIONS_CALL_TYPE:
                // Credits and debits share one id list: the credit ids followed by the debit ids,
                // and either key may be absent. When the credit key exists, addAll appends to the
                // list object stored in the response map.
                ArrayList<String> ids = responseMap.get(ModelEnum.REWARDS_CREDIT.name());

                if (ids == null) {
                    ids = new ArrayList<>();
                }

                if (responseMap.get(ModelEnum.REWARDS_DEBIT.name()) != null) {
                    ids.addAll(responseMap.get(ModelEnum.REWARDS_DEBIT.name()));
                }

                // The merged list is checked against the REWARDS_DEBIT model class only. For
                // example, credits [c1] and debits [d1] keep local debit rows with ids c1 and d1
                // and delete the rest.
                App.dataService().deleteByTypeAndNotInList(
                        ModelEnum.REWARDS_DEBIT.getClazz(),
                        ids
                );

                break;
            case PROMO_CALL_TYPE:
                // Only the PROMOTION entry is used; other types in a promotions response are not
                // pruned.
                ArrayList<String> promoIds = responseMap.get(ModelEnum.PROMOTION.name());

                App.dataService().deleteByTypeAndNotInList(
                        ModelEnum.PROMOTION.getClazz(),
                        promoIds,
                        App.getCurrentAppId()
                );

                break;
            case TEAM_DETAIL_CALL_TYPE:
                // Requires a TEAM entry with at least one id, and a missing entry throws here
                // inside the success callback. The first id scopes the event, coach and player
                // deletes to that team, so rows belonging to other teams are kept.
                String teamId = responseMap.get(ModelEnum.TEAM.name()).get(0);

                ArrayList<String> eventIds = responseMap.get(ModelEnum.EVENT.name());
                App.dataService().deleteByTypeAndNotInListWithTeamId(
                        ModelEnum.EVENT.getClazz(),
                        eventIds,
                        teamId,
                        App.getCurrentAppId()
                );

                ArrayList<String> coachIds = responseMap.get(ModelEnum.COACH.name());
                App.dataService().deleteByTypeAndNotInListWithTeamId(
                        ModelEnum.COACH.getClazz(),
                        coachIds,
                        teamId,
                        App.getCurrentAppId()
                );

                ArrayList<String> playerIds = responseMap.get(ModelEnum.PLAYER.name());
                App.dataService().deleteByTypeAndNotInListWithTeamId(
                        ModelEnum.PLAYER.getClazz(),
                        playerIds,
                        teamId,
                        App.getCurrentAppId()
                );

                break;
            case HOME_SCREEN_EVENTS_TYPE:
                // Home-screen items can be events or acts, so both id lists (either may be absent)
                // are combined into one list of ids to keep.
                List<String> homeEventIds = responseMap.get(ModelEnum.EVENT.name());
                List<String> homeActIds = responseMap.get(ModelEnum.ACT.name());

                List<String> returnedIds = new ArrayList<>();

                if (homeEventIds != null) {
                    returnedIds.addAll(homeEventIds);
                }

                if (homeActIds != null) {
                    returnedIds.addAll(homeActIds);
                }

                // The local candidates are the unfiltered home-screen events. When there are none,
                // the upcoming home-screen events are checked instead.
                List<Event> events = App.dataService().fetchHomeScreenEventsNoFilters();

                if (events.size() == 0) {
                    events = App.dataService().fetchUpcomingHomeScreenEventsNoFilters();
                }

                ArrayList<String> staleIds = new ArrayList<>();

                if (events != null) {
                    for (Model event : events) {
                        // A local event whose id is not among the returned ids is stale. For
                        // example, returned [e1, a2] and local [e1, e3] give stale [e3].
                        if (!returnedIds.contains(event.getId())) {
                            staleIds.add(event.getId());
                        }
                    }
                }

                // Stale ids are deleted from both the Game and the Act tables for the current app,
                // since a home-screen id may belong to either. Nothing is deleted when no stale id
                // is found.
                if (staleIds.size() > 0) {
                    App.dataService().deleteByTypeAndIdList(
                            Game.class,
                            staleIds,
                            App.getCurrentAppId()
                    );

                    App.dataService().deleteByTypeAndIdList(
                            Act.class,
                            staleIds,
                            App.getCurrentAppId()
                    );
                }

                break;
        }
    }

    /**
     * Returns 2^retryCount × 1000 × RETRY_WAIT milliseconds, with the pow result truncated to long
     * first. Callers pass count + 1, so the first retry waits 2 × 1000 × 0.2 = 400 ms and the
     * fifth waits 32 × 1000 × 0.2 = 6400 ms.
     */
    private long getWaitTimeExp(int retryCount) {
        return (long) (((long) Math.pow(2, retryCount)) * 1000 * RETRY_WAIT);
    }

    /**
     * True only for a 429 whose error body has an "errors" array with an entry whose "code" equals
     * DUPLICATE_REDEMPTION_ERROR ignoring case, e.g.
     * {"errors":[{"code":"DuplicatePrizeRedemptionException"}]}. Parse failures, including an
     * entry without "code" ahead of the match, are logged and give false.
     */
    private boolean redeemPrizeDuplicateError(int code, ResponseBody responseBody) {
        if (code == 429) {
            if (responseBody != null) {
                try {

                    // A ResponseBody can be read only once. This read happens only for a 429, so
                    // for other codes the insufficient-points check in redeemPrize can still read
                    // the body.
                    JSONObject obj = new JSONObject(responseBody.string());

                    if (obj.has("errors")) {
                        JSONArray errorArray = obj.getJSONArray("errors");

                        for (int i = 0; i < errorArray.length(); i++) {
                            JSONObject innerJsonObject = errorArray.getJSONObject(i);
                            String errorCode = innerJsonObject.getString("code");

                            if (errorCode.equalsIgnoreCase(DUPLICATE_REDEMPTION_ERROR)) {
                                return true;
                            }
                        }
                    }
                } catch (Exception e) {
                    Timber.e(e.toString());
                }
            }
        }

        return false;
    }

    /**
     * Retryable statuses are 429 and the whole 500 to 599 range. For example, 503 is retried,
     * while 404 and 401 are not.
     */
    private boolean shouldRetry(int code) {
        if (code == 429 || (code >= 500 && code < 600)) {
            return true;
        }

        return false;
    }

    /**
     * Returns silently when offline or when data calls are disabled, in which case the callback
     * never runs; otherwise it starts attempt 0.
     */
    public void forgotPassword(ResetPasswordInfo resetInfo,
                               AwsCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        forgotPassword(resetInfo, callback, 0);

    }

    /**
     * Posts the reset request once per attempt, and success passes the body to onSuccess. A
     * retryable status or a socket timeout posts this method again with count + 1 after backoff
     * while count is below MAX_RETRIES. Anything else reports FORGOT_PASSWORD_TYPE with the HTTP
     * reason phrase or the exception message.
     */
    private void forgotPassword(ResetPasswordInfo resetInfo,
                                AwsCallback callback,
                                int count) {
        try {

            Call<AwsResponse> authCall = awsApi.forgotPassword(resetInfo);
            authCall.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call,
                                       retrofit2.Response<AwsResponse> response) {
                    // Header values are null when absent, and string concatenation logs them as
                    // the text null.
                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Authenticate post response headers: id = " + id + " name = " + name);
                    if (response.code() < 300) {

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                // count + 1 is both the next attempt number and the backoff
                                // exponent. A failure of attempt 0 waits 400 ms, a failure of
                                // attempt 4 waits 6400 ms, and a failure of attempt 5 is reported.
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> forgotPassword(resetInfo, callback, count + 1), waitTime);
                            } else {

                                callback.onFailure(
                                        FORGOT_PASSWORD_TYPE,
                                        response.message()
                                );
                            }
                        } else {
                            callback.onFailure(FORGOT_PASSWORD_TYPE, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {
                    // Among transport failures only socket timeouts are retried; connection errors
                    // and cancellations fail at once.
                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> forgotPassword(resetInfo, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(FORGOT_PASSWORD_TYPE, t.getMessage());
                        }
                    } else {
                        callback.onFailure(FORGOT_PASSWORD_TYPE, t.getMessage());
                    }
                }

            });

        } catch (Throwable t) {
            // Catches anything thrown while creating or enqueuing the call, so the caller still
            // gets onFailure.
            callback.onFailure(FORGOT_PASSWORD_TYPE, t.getMessage());
        }
    }

    /**
     * Starts sign-in at attempt 0 unless offline or data calls are disabled, in which case neither
     * callback method runs.
     */
    public void authenticate(final AuthenticationInfo authenticationInfo,
                             final AuthenticationCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        authenticate(authenticationInfo, callback, 0);
    }

    /**
     * AuthenticationCallback failures carry only a message, with no call type. The message is the
     * HTTP reason phrase or the exception message, and either can be empty or null.
     */
    private void authenticate(final AuthenticationInfo authenticationInfo,
                              final AuthenticationCallback callback, int count) {

        try {

            Call<AuthenticationResponse> authCall = awsApi.authenticate(authenticationInfo);
            authCall.enqueue(new Callback<AuthenticationResponse>() {

                @Override
                public void onResponse(Call<AuthenticationResponse> call, retrofit2.Response<AuthenticationResponse> response) {

                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Authenticate post response headers: id = " + id + " name = " + name);

                    if (response.code() < 300) {

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> authenticate(authenticationInfo, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            callback.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthenticationResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> authenticate(authenticationInfo, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }

    }

    /**
     * Follows the same flow as authenticate; the only difference is the error text for
     * non-retryable statuses.
     */
    public void createAccount(final AuthenticationInfo authenticationInfo,
                              final AuthenticationCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        createAccount(authenticationInfo, callback, 0);
    }

    private void createAccount(final AuthenticationInfo authenticationInfo,
                               final AuthenticationCallback callback, int count) {

        try {

            Call<AuthenticationResponse> authCall = awsApi.createAccount(authenticationInfo);
            authCall.enqueue(new Callback<AuthenticationResponse>() {

                @Override
                public void onResponse(Call<AuthenticationResponse> call, retrofit2.Response<AuthenticationResponse> response) {

                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Authenticate post response headers: id = " + id + " name = " + name);

                    if (response.code() < 300) {

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> createAccount(authenticationInfo, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            // For a non-retryable status, the callback gets "BadRequestException"
                            // when the error body contains that text anywhere, and the empty
                            // string otherwise. For example, a 400 whose body mentions it yields
                            // the marker, while a 409 with other text yields "". A null or
                            // unreadable body is logged and also yields "".
                            String errorMessage = "";
                            try {
                                int index = response.errorBody().string().indexOf("BadRequestException");
                                if (index > -1) {
                                    errorMessage = "BadRequestException";
                                }
                            } catch (Exception e) {
                                Timber.d("Unable to get the error message body");
                            }

                            callback.onFailure(errorMessage);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthenticationResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> createAccount(authenticationInfo, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }

    }

    /**
     * Deletes the signed-in account, starting at attempt 0 unless offline or data calls are
     * disabled.
     */
    public void deleteAccount(final AccountDeletionData deletionData,
                              final AwsCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        deleteAccount(deletionData, callback, 0);
    }

    private void deleteAccount(final AccountDeletionData deletionData,
                               final AwsCallback callback,
                               int count) {

        try {

            // The token is read from AccountManager on every attempt, so a retry sends whatever
            // token is stored at that moment.
            final String auth = "Basic " + AccountManager.getInstance(context).getToken();

            Call<AwsResponse> accountDelete = awsApi.deleteUser(auth, deletionData);

            accountDelete.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {
                    if (response.code() < 300) {
                        // The tag lets a shared AwsCallback tell this success apart from others.
                        // body() is used directly, so a success status must come with a body.
                        response.body().setTag(ACCOUNT_DELETE_PROFILE);

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> deleteAccount(deletionData, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(ACCOUNT_DELETE_PROFILE, response.message());
                            }
                        } else {
                            callback.onFailure(ACCOUNT_DELETE_PROFILE, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call,
                                      Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> deleteAccount(deletionData, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(ACCOUNT_DELETE_PROFILE, t.getMessage());
                        }
                    } else {
                        callback.onFailure(ACCOUNT_DELETE_PROFILE, t.getMessage());
                    }

                }

            });

        } catch (Throwable t) {
            callback.onFailure(ACCOUNT_DELETE_PROFILE, t.getMessage());
        }
    }

    /**
     * Sends awsApi.authenticate with the given info, the same request that authenticate sends, and
     * follows the same retry and failure rules.
     */
    public void resendEmail(final AuthenticationInfo authenticationInfo,
                            final AuthenticationCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        resendEmail(authenticationInfo, callback, 0);
    }

    private void resendEmail(final AuthenticationInfo authenticationInfo,
                             final AuthenticationCallback callback, int count) {
        try {

            Call<AuthenticationResponse> authCall = awsApi.authenticate(authenticationInfo);
            authCall.enqueue(new Callback<AuthenticationResponse>() {

                @Override
                public void onResponse(Call<AuthenticationResponse> call, retrofit2.Response<AuthenticationResponse> response) {

                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Authenticate post response headers: id = " + id + " name = " + name);

                    if (response.code() < 300) {

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> resendEmail(authenticationInfo, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            callback.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthenticationResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> resendEmail(authenticationInfo, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }

    }

    /**
     * Submits trivia answers at attempt 0 unless offline or data calls are disabled.
     */
    public void submitTrivia(final TriviaSubmissionInfo submissionInfo,
                             final boolean isAlumni,
                             final AwsCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        submitTrivia(submissionInfo, isAlumni, callback, 0);
    }

    /**
     * Both branches convert the submission to TriviaSubmissionInfoNonRewards. When isAlumni is
     * true it is sent with the account token; otherwise it goes to the non-rewards endpoint for
     * App.builtInAppId().
     */
    private void submitTrivia(final TriviaSubmissionInfo submissionInfo,
                              final boolean isAlumni,
                              final AwsCallback callback,
                              int count) {
        try {
            Call<AwsResponse> call;

            if (isAlumni) {
                String auth = "Basic " + AccountManager.getInstance(context).getToken();
                call = awsApi.submitTrivia(
                        auth,
                        new TriviaSubmissionInfoNonRewards(submissionInfo)
                );
            } else {

                FirebaseInstanceId.getInstance().getId();

                call = awsApi.submitTriviaNonRewards(
                        App.builtInAppId(),
                        new TriviaSubmissionInfoNonRewards(submissionInfo)
                );
            }

            call.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {

                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Redeem Prize post response headers: " +
                            "id = " + id + " name = " + name);
                    if (response.code() < 300) {
                        response.body().setTag(REWARDS_SUBMIT_TRIVIA);
                        callback.onSuccess(response.body());
                    } else if (redeemPrizeDuplicateError(response.code(), response.errorBody())) {
                        // The duplicate check runs before shouldRetry. A 429 flagged as a
                        // duplicate fails at once with the localized recent-redemption text, while
                        // any other 429 is retried.
                        callback.onFailure(REWARDS_SUBMIT_TRIVIA, context.getString(R.string.redeemed_error_recent));
                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> submitTrivia(submissionInfo, isAlumni, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(REWARDS_SUBMIT_TRIVIA, response.message());
                            }
                        } else if (response.code() == 401) {
                            // The Toast can be shown here because Retrofit callbacks arrive on the
                            // main looper.
                            Timber.e("Submit trivia - API key error.");
                            Toast.makeText(context, "API Key Expired, please update your app", Toast.LENGTH_LONG).show();
                            DiagnosticLogger.log("Submit trivia - API key error.");
                            callback.onFailure(REWARDS_SUBMIT_TRIVIA, response.message());
                        } else {
                            // Other statuses report the fixed UNABLE_TO_SUBMIT_TRIVIA code instead
                            // of the HTTP reason phrase, so callers can match on it. An exception
                            // thrown by the callback is swallowed.
                            try {
                                callback.onFailure(REWARDS_SUBMIT_TRIVIA, UNABLE_TO_SUBMIT_TRIVIA);
                            } catch (Exception e) {
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> submitTrivia(submissionInfo, isAlumni, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(REWARDS_SUBMIT_TRIVIA, t.getMessage());
                        }
                    } else {
                        callback.onFailure(REWARDS_SUBMIT_TRIVIA, t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(REWARDS_SUBMIT_TRIVIA, t.getMessage());
        }
    }

    /**
     * Sends profile changes, starting at attempt 0 unless offline or data calls are disabled.
     */
    public void updateUserInfo(final AccountProfile accountProfile,
                               final AwsCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        updateUserInfo(accountProfile, callback, 0);
    }

    /**
     * Sends the account token as Basic auth. Gson writes the AccountProfile through the
     * AccountProfileSerializer registered in buildGson.
     */
    private void updateUserInfo(final AccountProfile accountProfile,
                                final AwsCallback callback,
                                int count) {
        try {

            final String auth = "Basic " + AccountManager.getInstance(context).getToken();

            Call<AwsResponse> accountProfileUpdate = awsApi.updateUserData(auth, accountProfile);

            accountProfileUpdate.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {
                    if (response.code() < 300) {
                        // Tagged ACCOUNT_PROFILE_UPDATE so a callback shared with other calls can
                        // tell which one succeeded.
                        response.body().setTag(ACCOUNT_PROFILE_UPDATE);

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> updateUserInfo(accountProfile, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(ACCOUNT_PROFILE_UPDATE, response.message());
                            }
                        } else {
                            callback.onFailure(ACCOUNT_PROFILE_UPDATE, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> updateUserInfo(accountProfile, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(ACCOUNT_PROFILE_UPDATE, t.getMessage());
                        }
                    } else {
                        callback.onFailure(ACCOUNT_PROFILE_UPDATE, t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(ACCOUNT_PROFILE_UPDATE, t.getMessage());
        }
    }

    /**
     * Searches the current app for the given tags, starting at attempt 0 unless offline or data
     * calls are disabled.
     */
    public void doSearch(final String searchTags,
                         final SearchCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        doSearch(searchTags, callback, 0);
    }

    private void doSearch(final String searchTags,
                          final SearchCallback callback,
                          int count) {
        try {

            // Each attempt, retries included, overwrites currentSearchCall, so
            // cancelCurrentSearchCall targets the attempt in flight. Starting a new search does
            // not cancel an earlier one.
            currentSearchCall = awsApi.getSearch(App.getCurrentAppId(), searchTags);
            currentSearchCall.enqueue(new Callback<SearchResponse>() {

                @Override
                public void onResponse(Call<SearchResponse> call, retrofit2.Response<SearchResponse> response) {

                    if (response.code() < 300) {

                        callback.onSuccess(response.body());

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> doSearch(searchTags, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else if (response.code() == 401) {
                            // A 401 gets a Toast and a log entry, then the same failure report
                            // that other statuses get.
                            Timber.e("DoSearch - API key error.");
                            Toast.makeText(context, "API Key Expired, please update your app", Toast.LENGTH_LONG).show();
                            DiagnosticLogger.log("DoSearch - API key error.");
                            callback.onFailure(response.message());
                        } else {
                            callback.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SearchResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> doSearch(searchTags, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }

            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }

    }

    /**
     * Redeems a prize for the signed-in account, starting at attempt 0 unless offline or data
     * calls are disabled.
     */
    public void redeemPrize(final RedeemPrizeInfo redeemPrizeInfo,
                            final AwsCallback callback) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        redeemPrize(redeemPrizeInfo, callback, 0);
    }

    private void redeemPrize(final RedeemPrizeInfo redeemPrizeInfo,
                             final AwsCallback callback,
                             int count) {
        try {

            final String auth = "Basic " + AccountManager.getInstance(context).getToken();

            Call<AwsResponse> redeemPrizeCall = awsApi.redeemPrize(auth, redeemPrizeInfo);

            redeemPrizeCall.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {
                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Redeem Prize post response headers: id = " + id + " name = " + name);

                    if (response.code() < 300) {

                        response.body().setTag(REWARDS_REDEEM_PRIZE);
                        callback.onSuccess(response.body());

                    } else if (redeemPrizeDuplicateError(response.code(), response.errorBody())) {

                        // A duplicate redemption (a 429 with the duplicate code) is not retried;
                        // the caller gets the localized recent-redemption message.
                        callback.onFailure(REWARDS_REDEEM_PRIZE,
                                context.getString(R.string.redeemed_error_recent));

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> redeemPrize(redeemPrizeInfo, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(REWARDS_REDEEM_PRIZE, response.message());
                            }
                        } else {
                            // For non-retryable statuses the error body is parsed for a top-level
                            // "code". InsufficientPointsException in any case is passed on as
                            // INSUFFICENT_POINTS_ERROR so callers can compare it. The body is
                            // still unread here because redeemPrizeDuplicateError reads it only
                            // for a 429.
                            try {
                                if (response.errorBody() != null) {
                                    JSONObject obj = new JSONObject(response.errorBody().string());

                                    if (obj.has("code")) {
                                        String errorCode = obj.getString("code");
                                        if (errorCode.equalsIgnoreCase(INSUFFICENT_POINTS_ERROR)) {
                                            callback.onFailure(REWARDS_REDEEM_PRIZE, INSUFFICENT_POINTS_ERROR);
                                            return;
                                        }
                                    }
                                }
                            } catch (Exception e) {
                            }

                            // Fallback when the body is absent, is not JSON, lacks "code" or holds
                            // a different code: the caller gets the HTTP reason phrase.
                            callback.onFailure(REWARDS_REDEEM_PRIZE, response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> redeemPrize(redeemPrizeInfo, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(REWARDS_REDEEM_PRIZE, t.getMessage());
                        }
                    } else {
                        callback.onFailure(REWARDS_REDEEM_PRIZE, t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(REWARDS_REDEEM_PRIZE, t.getMessage());
        }
    }

    /**
     * The ticketing provider's coming events at a venue (TicketmasterService reads the answer).
     */
    public void getTicketmasterEvents(String venueId, Callback<String> callback) {
        // There is no connectivity guard, retry or tagging. The caller's Callback<String> receives
        // the raw Retrofit response or failure on the main thread.
        awsApi.getTicketmasterEvents(App.getCurrentAppId(), venueId).enqueue(callback);
    }

    /**
     * Looks up a raise code and reports its school and team ids, starting at attempt 0 unless
     * offline or data calls are disabled.
     */
    public void validateAndGetRaiseCodeDetails(final RaiseCodeValidationCallback callback,
                                               final String raiseCode) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        validateAndGetRaiseCodeDetails(callback, raiseCode, 0);
    }

    private void validateAndGetRaiseCodeDetails(final RaiseCodeValidationCallback callback,
                                                final String raiseCode,
                                                int count) {
        try {

            Call<String> call = awsApi.validateRaiseCode(raiseCode);
            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                    if (response.code() < 300) {
                        RaiseCodeValidationCallback.RaiseCodeValidationData validationData = new RaiseCodeValidationCallback.RaiseCodeValidationData();

                        String rawResponse = response.body();

                        // The body is the raw string from the scalars converter, and schoolId and
                        // id are read from its "data" object. For example,
                        // {"data":{"id":"7","schoolId":"3"}} gives teamId 7 and schoolId 3.
                        try {
                            JSONObject jsonObject = new JSONObject(rawResponse);

                            validationData.schoolId = jsonObject.getJSONObject("data").getString("schoolId");
                            validationData.teamId = jsonObject.getJSONObject("data").getString("id");
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        // onSuccess runs even when parsing failed, so fields not yet assigned keep
                        // their defaults; the parse error is only logged.
                        callback.onSuccess(validationData);

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> validateAndGetRaiseCodeDetails(callback, raiseCode, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            callback.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> validateAndGetRaiseCodeDetails(callback, raiseCode, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }
    }

    /**
     * Looks up a snap code and reports the school id, name and logo URL, starting at attempt 0
     * unless offline or data calls are disabled.
     */
    public void validateAndGetSnapCodeDetails(final SnapCodeValidationCallback callback,
                                              final String snapCode) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        validateAndGetSnapCodeDetails(callback, snapCode, 0);
    }

    private void validateAndGetSnapCodeDetails(final SnapCodeValidationCallback callback,
                                               final String snapCode,
                                               int count) {
        try {

            Call<String> call = awsApi.validateSnapCode(snapCode);
            call.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                    if (response.code() < 300) {
                        SnapCodeValidationCallback.SnapCodeValidationData validationData = new SnapCodeValidationCallback.SnapCodeValidationData();
                        String rawResponse = response.body();

                        try {
                            JSONObject jsonObject = new JSONObject(rawResponse);

                            // Reads data.meta.schoolId, then data.attributes.name, then
                            // data.attributes.teamsLogoImage.url. A missing key stops the reading
                            // there and leaves the later fields unset, and onSuccess still runs.
                            validationData.schoolId = jsonObject.getJSONObject("data").getJSONObject("meta").getString("schoolId");
                            validationData.name = jsonObject.getJSONObject("data").getJSONObject("attributes").getString("name");
                            validationData.logoUrl = jsonObject.getJSONObject("data").getJSONObject("attributes").getJSONObject("teamsLogoImage").getString("url");
                        } catch (Exception e) {
                            Timber.e(e);
                        }

                        callback.onSuccess(validationData);

                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> validateAndGetSnapCodeDetails(callback, snapCode, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            callback.onFailure(response.message());
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> validateAndGetSnapCodeDetails(callback, snapCode, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }

    }

    /**
     * The school id is passed to getSchool. The body is not handed to the callback, only
     * success or failure.
     */
    private void adHocSchoolFetch(final String schoolId,
                                  final AwsCallManager.CallManagerCallback callback,
                                  final int count) {
        try {

            Call<AwsResponse> awsCall = awsApi.getSchool(schoolId);
            awsCall.enqueue(new Callback<AwsResponse>() {

                @Override
                public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {

                    String name = response.headers().get("fanx-api-function-name");
                    String id = response.headers().get("fanx-api-request-id");
                    DiagnosticLogger.log("Authenticate post response headers: id = " + id + " name = " + name);

                    // Any status below 300 counts as success; the body is neither read nor stored.
                    if (response.code() < 300) {
                        callback.onSuccess();
                    } else {
                        if (shouldRetry(response.code())) {
                            if (count < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(count + 1);
                                retryHandler.postDelayed(() -> adHocSchoolFetch(schoolId, callback, count + 1), waitTime);
                            } else {
                                callback.onFailure(response.message());
                            }
                        } else {
                            // Non-retryable statuses follow the same BadRequestException marker
                            // rule as createAccount.
                            String errorMessage = "";
                            try {
                                int index = response.errorBody().string().indexOf("BadRequestException");
                                if (index > -1) {
                                    errorMessage = "BadRequestException";
                                }
                            } catch (Exception e) {
                                Timber.d("Unable to get the error message body");
                            }

                            callback.onFailure(errorMessage);
                        }
                    }
                }

                @Override
                public void onFailure(Call<AwsResponse> call, Throwable t) {

                    if (t instanceof SocketTimeoutException) {
                        if (count < MAX_RETRIES) {
                            long waitTime = getWaitTimeExp(count + 1);
                            retryHandler.postDelayed(() -> adHocSchoolFetch(schoolId, callback, count + 1), waitTime);
                        } else {
                            callback.onFailure(t.getMessage());
                        }
                    } else {
                        callback.onFailure(t.getMessage());
                    }
                }
            });

        } catch (Throwable t) {
            callback.onFailure(t.getMessage());
        }
    }

    /**
     * Generic fetch for the call-type strings, starting at attempt 0 unless offline or data calls
     * are disabled. data carries arguments specific to each type.
     */
    public void doAwsCallByType(final String type,
                                final AwsCallback callback,
                                final Object... data) {

        if (!App.isConnected(context) || MainApplication.isDontDoDataCalls()) {
            return;
        }
        doAwsCallByType(type, callback, 0, data);
    }

    /**
     * Maps the type to one awsApi call and sends it; on success it tags the body, prunes stale
     * records and calls back. Promo, act, game, team, place, player and coach details read a
     * String id from data[0], and rewards check-in reads a RewardsCheckInData. Too few or wrongly
     * typed arguments throw here and are reported through onFailure.
     */
    private void doAwsCallByType(final String type,
                                 final AwsCallback callback,
                                 final int retryCount,
                                 final Object... data) {
        try {
            // Stays null for a type that matches no branch. In that case nothing is sent and the
            // callback is never called.
            Call<AwsResponse> awsCall = null;

            // Configuration, rewards and guide types use the built-in app id, while school content
            // types use the current app id. Both are re-read on each attempt, so a retry uses the
            // current values.
            String builtInAppId = App.builtInAppId();
            String currentAppId = App.getCurrentAppId();

            if (type.equalsIgnoreCase(EVENTS_CALL_TYPE)) {
                awsCall = awsApi.getEvents(currentAppId);
            } else if (type.equalsIgnoreCase(TEAMS_CALL_TYPE)) {
                awsCall = awsApi.getTeams(currentAppId);
            } else if (type.equalsIgnoreCase(PROMO_CALL_TYPE)) {
                awsCall = awsApi.getPromos(currentAppId);
            } else if (type.equalsIgnoreCase(PROMO_DETAILS_CALL_TYPE)) {
                awsCall = awsApi.getPromoDetail(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(ACT_DETAIL_CALL_TYPE)) {
                awsCall = awsApi.getEventDetail(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(GAME_DETAIL_CALL_TYPE)) {
                awsCall = awsApi.getGameDetail(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(DETAIL_GUIDE_NODES)) {
                awsCall = awsApi.getDetailGuides(builtInAppId);
            } else if (type.equalsIgnoreCase(TEAM_DETAIL_CALL_TYPE)) {
                awsCall = awsApi.getTeamDetail(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(REWARDS_CONFIGURATION_TYPE)) {
                awsCall = awsApi.getRewardsConfiguration(builtInAppId);
            } else if (type.equalsIgnoreCase(ACCOUNT_PROFILE_CALL_TYPE)) {
                // Account-scoped types send the stored token as Basic auth, and the token is read
                // again on each retry.
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.getUserData(auth);
            } else if (type.equalsIgnoreCase(REWARDS_INVENTORY_CALL_TYPE)) {
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.getPrizes(builtInAppId, auth);
            } else if (type.equalsIgnoreCase(REWARDS_LEADER_BOARD_CALL_TYPE)) {
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.getLeaderBoard(builtInAppId, auth);
            } else if (type.equalsIgnoreCase(REWARDS_TRANSACTIONS_CALL_TYPE)) {
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.getUserTransactions(auth);
            } else if (type.equalsIgnoreCase(FAN_GUIDE_INFO_CALL_TYPE)) {
                awsCall = awsApi.getFanGuideInfo(builtInAppId);
            } else if (type.equalsIgnoreCase(REWARDS_CHECK_IN_CALL_TYPE)) {
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.doCheckIn(auth, (RewardsCheckInData) data[0]);
            } else if (type.equalsIgnoreCase(REWARDS_OPPORTUNITY)) {
                awsCall = awsApi.getRewardableOpportunities(builtInAppId);
            } else if (type.equalsIgnoreCase(PLACES_CALL_TYPE)) {
                awsCall = awsApi.getPlaces(currentAppId);
            } else if (type.equalsIgnoreCase(PLACE_BY_ID_CALL_TYPE)) {
                awsCall = awsApi.getPlaceById(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(SECTIONS_CALL_TYPE)) {
                awsCall = awsApi.getSections(builtInAppId);
            } else if (type.equalsIgnoreCase(PLAYER_BY_ID_CALL_TYPE)) {
                awsCall = awsApi.getPlayerById(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(SPONSORS_CALL_TYPE)) {
                awsCall = awsApi.getSponsors(currentAppId);
            } else if (type.equalsIgnoreCase(ARENAS_CALL_TYPE)) {
                awsCall = awsApi.getArenas(currentAppId);
            } else if (type.equalsIgnoreCase(INVENTORY_CALL_TYPE)) {
                awsCall = awsApi.getInventory(builtInAppId);
            } else if (type.equalsIgnoreCase(REWARDABLE_POINTS_CALL_TYPE)) {
                final String auth = "Basic " + AccountManager.getInstance(context).getToken();
                awsCall = awsApi.getRewardablePoints(builtInAppId, auth);
            } else if (type.equalsIgnoreCase(SOCIAL_MEDIA_CONFIGURATION_TYPE)) {
                awsCall = awsApi.getSocialMedia(currentAppId);
            } else if (type.equalsIgnoreCase(ALTERNATE_REALITY_CONFIG_CALL_TYPE)) {
                awsCall = awsApi.getAlternateCallConfig(builtInAppId);
            } else if (type.equalsIgnoreCase(CUE_CONFIG_CALL_TYPE)) {
                awsCall = awsApi.getCueConfig(builtInAppId);
            } else if (type.equalsIgnoreCase(SCHOOL_CALL_TYPE)) {
                awsCall = awsApi.getSchool(currentAppId);
            } else if (type.equalsIgnoreCase(DFP_CONFIG_CALL_TYPE)) {
                awsCall = awsApi.getDfpConfiguration(builtInAppId);
            } else if (type.equalsIgnoreCase(AFFILIATIONS_CALL_TYPE)) {
                awsCall = awsApi.getAffiliations(currentAppId);
            } else if (type.equalsIgnoreCase(API_KEYS_CALL_TYPE)) {
                awsCall = awsApi.getApiKeys(currentAppId);
            } else if (type.equalsIgnoreCase(BUILT_IN_API_KEYS_CALL_TYPE)) {
                awsCall = awsApi.getApiKeys(builtInAppId);
            } else if (type.equalsIgnoreCase(APP_CONFIGURATION_TYPE)) {
                awsCall = awsApi.getAppConfiguration(builtInAppId);
            } else if (type.equalsIgnoreCase(TRIVIA_GAME_CALL_TYPE)) {
                awsCall = awsApi.getTriviaGames(builtInAppId);
            } else if (type.equalsIgnoreCase(FAQ_CALL_TYPE)) {
                awsCall = awsApi.getFaq(currentAppId);
            } else if (type.equalsIgnoreCase(ON_DEMAND_VIDEO)) {
                awsCall = awsApi.getOnDemandVideos(builtInAppId);
            } else if (type.equalsIgnoreCase(NEWS_CALL_TYPE)) {
                awsCall = awsApi.getNews(currentAppId);
            } else if (type.equalsIgnoreCase(TEAM_GROUPS)) {
                awsCall = awsApi.getTeamGroups(currentAppId);
            } else if (type.equalsIgnoreCase(TICKETING_CALL_TYPE)) {
                awsCall = awsApi.getTicketing(currentAppId);
            } else if (type.equalsIgnoreCase(HOME_SCREEN_EVENTS_TYPE)) {
                awsCall = awsApi.getHomeScreenEvents(currentAppId);
            } else if (type.equalsIgnoreCase(COACH_BY_ID_CALL_TYPE)) {
                awsCall = awsApi.getCoachById(currentAppId, (String) data[0]);
            } else if (type.equalsIgnoreCase(STRINGS_CALL_TYPE)) {
                awsCall = awsApi.getStrings(builtInAppId);
            } else if (type.equalsIgnoreCase(MAP_OVERLAYS_CALL_TYPE)) {
                awsCall = awsApi.getMapOverlays(builtInAppId);
            } else if (type.equalsIgnoreCase(APP_COLORS_TYPE)) {
                awsCall = awsApi.getColors(currentAppId);
            }

            if (awsCall != null) {
                awsCall.enqueue(new Callback<AwsResponse>() {

                    @Override
                    public void onResponse(Call<AwsResponse> call, retrofit2.Response<AwsResponse> response) {
                        // Check-in responses log their request and function ids for diagnostics;
                        // other types skip this step.
                        if (type.equalsIgnoreCase(REWARDS_CHECK_IN_CALL_TYPE)) {
                            String name = response.headers().get("fanx-api-function-name");
                            String id = response.headers().get("fanx-api-request-id");
                            DiagnosticLogger.log("Rewards Check in post response headers: id = " + id + " name = " + name);
                        }

                        // Order matters here. The tag is set before cleanup and the callback, and
                        // cleanup runs before onSuccess, so the caller reads a store already
                        // pruned of records missing from this response.
                        if (response.code() < 300) {
                            response.body().setTag(type);
                            cleanUpOldRecords(type, response.body());
                            callback.onSuccess(response.body());
                        } else {
                            if (shouldRetry(response.code())) {
                                if (retryCount < MAX_RETRIES) {
                                    // The same data array is passed to the retry, so the arguments
                                    // sent do not change between attempts.
                                    long waitTime = getWaitTimeExp(retryCount + 1);
                                    retryHandler.postDelayed(() -> doAwsCallByType(type, callback, retryCount + 1, data), waitTime);
                                } else {
                                    callback.onFailure(
                                            type,
                                            response.message()
                                    );
                                }
                            } else {
                                // A 401 shows the expired-key Toast and logs it, except for
                                // account profile and transactions, whose 401 reaches the callback
                                // without a Toast. Every non-retryable status ends in onFailure
                                // with the HTTP reason phrase.
                                if (response.code() == 401) {
                                    if (type.equalsIgnoreCase(ACCOUNT_PROFILE_CALL_TYPE) || type.equalsIgnoreCase(REWARDS_TRANSACTIONS_CALL_TYPE)) {
                                        // no key error is shown for these call types
                                    } else {
                                        RemoteLogger.logEvent(RemoteLogger.RemoteLogEvent.submit_feedback_error);
                                        Timber.e("doAwsCallByType - API key error.");
                                        Toast.makeText(context, "API Key Expired, please update your app", Toast.LENGTH_LONG).show();
                                        DiagnosticLogger.log("doAwsCallByType - API key error.");
                                    }
                                }
                                callback.onFailure(type, response.message());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AwsResponse> call, Throwable t) {
                        // Timeouts are retried on the same schedule as retryable statuses; other
                        // transport errors fail at once with the exception message.
                        if (t instanceof SocketTimeoutException) {
                            if (retryCount < MAX_RETRIES) {
                                long waitTime = getWaitTimeExp(retryCount + 1);
                                retryHandler.postDelayed(() -> doAwsCallByType(type, callback, retryCount + 1, data), waitTime);
                            } else {
                                callback.onFailure(type, t.getMessage());
                            }
                        } else {
                            callback.onFailure(type, t.getMessage());
                        }
                    }
                });
            }
        } catch (Throwable t) {
            // Catches the cast and index errors from the dispatch above, as well as failures while
            // enqueuing.
            callback.onFailure(type, t.getMessage());
        }
    }

}
