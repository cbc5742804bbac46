package com.ixmerex.fan.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.backend.BackendStandIn;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.service.aws.AwsCallManager;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on this machine over a fresh data folder for each test, and points
 * App at it. Data is written with single quotes for double ones.
 */
public class Backend extends ExternalResource {

    public static final String APP = "demo-university";

    public Path folder;
    public BackendStandIn server;

    @Override
    protected void before() throws IOException {
        folder = Files.createTempDirectory("backend");
        put("server.json", "{'mobileServicesKeys':['demo-mobile-services-key']}");
        Files.createDirectories(folder.resolve(APP));
        // Port 0 takes a free port, so runs never clash over a fixed one.
        server = new BackendStandIn(folder).start(0);
        System.setProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY, server.baseUrl());
    }

    @Override
    protected void after() {
        server.stop();
        System.clearProperty(App.AWS_SERVICES_ENDPOINT_PROPERTY);
        App.setMobileServicesKey(null);
    }

    public void put(String file, String json) {
        try {
            Files.createDirectories(folder.resolve(file).getParent());
            // Every single quote becomes a double one, so a value cannot hold an apostrophe.
            Files.writeString(folder.resolve(file), json.replace('\'', '"'));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public JsonElement read(String file) {
        try {
            return JsonParser.parseString(Files.readString(folder.resolve(file)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Stores a record as if an earlier answer had brought it.
     */
    public static void store(Class<? extends Model> type, String json) {
        App.dataService().saveRealmObject(EndpointService.buildGson().fromJson(json.replace('\'', '"'), type));
    }

    /**
     * The ids of the type's stored records, in order, as the data service keeps them on disk.
     */
    public static List<String> stored(Class<? extends Model> type) {
        // A type that was never stored has no file here, so the read fails the test rather than
        // giving an empty list.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "data/" + type.getName() + ".json");
        List<String> ids = new ArrayList<>();
        try {
            JsonParser.parseString(Files.readString(file.toPath())).getAsJsonArray()
                    .forEach(record -> ids.add(record.getAsJsonObject().get("id").getAsString()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The ids are sorted, so tests compare against id order, not the order on disk.
        Collections.sort(ids);
        return ids;
    }

    /**
     * A confirmed account (fan@x.edu, password "pw") with a credit of the points, signed in on
     * this device under the token "tok".
     */
    public void account(int points) {
        put("accounts.json", "[{'password':'pw','profile':{'id':'a1','email':'fan@x.edu','emailConfirmed':true}}]");
        put("tokens.json", "{'tok':'a1'}");
        put("transactions.json", "[{'id':'credit','accountId':'a1','type':'REWARDS_CREDIT','points':" + points + "}]");
        // commit() writes at once, so the token is in place before the next call reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", "tok").commit();
    }

    /**
     * Runs the main looper, where the callbacks arrive, until done.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        // The wait gives up with a failed assertion after 30 seconds of wall time.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs what is queued on the main looper. The sleep leaves other threads time
            // to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Runs one call through an AwsCallManager: "ok", or the failure message.
     */
    public static String call(String type, Object... data) {
        AwsCallManager manager = new AwsCallManager(RuntimeEnvironment.getApplication());
        manager.addCall(type, data);
        String[] result = new String[1];
        manager.doCalls(new AwsCallManager.CallManagerCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFailure(String message) {
                // A failure with a null message leaves result unset, so await runs until it times
                // out.
                result[0] = message;
            }

            @Override
            public void onUpdate(String message) {
            }
        });
        await(() -> result[0] != null);
        return result[0];
    }
}
