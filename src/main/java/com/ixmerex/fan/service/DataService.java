/*
 * Keeps one insertion-ordered table per record class, keyed by id. The tables are filled at
 * construction from the files in the app's data folder, and a type's file is rewritten whole after
 * every change. Writes come in through saveRealmObject and the delete methods, which persist the
 * type they touch. Reads go through all, which filters a table into a fresh list, and first, byId
 * and forApp are built on it. Most fetch methods narrow further by the current or the built-in app
 * id and then sort. Event lists merge Game and Act records and can be cut to the venue stored in
 * the default shared preferences.
 */
package com.ixmerex.fan.service;

import android.content.Context;
import android.preference.PreferenceManager;

import com.ixmerex.fan.app.App;
import com.ixmerex.fan.app.account.model.AccountProfile;
import com.ixmerex.fan.app.adapter.aggregatedfeed.AggregatedFeedItem;
import com.ixmerex.fan.model.ModelUtil;
import com.ixmerex.fan.model.PlaceSubTypeEnum;
import com.ixmerex.fan.model.realm.Act;
import com.ixmerex.fan.model.realm.Affiliation;
import com.ixmerex.fan.model.realm.ApiKeys;
import com.ixmerex.fan.model.realm.AppConfiguration;
import com.ixmerex.fan.model.realm.Arena;
import com.ixmerex.fan.model.realm.CategoryLeaderStatConfig;
import com.ixmerex.fan.model.realm.Coach;
import com.ixmerex.fan.model.realm.Cue;
import com.ixmerex.fan.model.realm.DetailGuide;
import com.ixmerex.fan.model.realm.DfpConfiguration;
import com.ixmerex.fan.model.realm.Event;
import com.ixmerex.fan.model.realm.Faq;
import com.ixmerex.fan.model.realm.FanGuide;
import com.ixmerex.fan.model.realm.Game;
import com.ixmerex.fan.model.realm.GameStats;
import com.ixmerex.fan.model.realm.Model;
import com.ixmerex.fan.model.realm.OnDemandVideo;
import com.ixmerex.fan.model.realm.Place;
import com.ixmerex.fan.model.realm.Player;
import com.ixmerex.fan.model.realm.Promotion;
import com.ixmerex.fan.model.realm.RewardsConfiguration;
import com.ixmerex.fan.model.realm.School;
import com.ixmerex.fan.model.realm.SocialMedia;
import com.ixmerex.fan.model.realm.Sponsor;
import com.ixmerex.fan.model.realm.SportStatConfig;
import com.ixmerex.fan.model.realm.StatsConfig;
import com.ixmerex.fan.model.realm.Team;
import com.ixmerex.fan.model.rewards.RewardsCreditDebit;
import com.ixmerex.fan.model.rewards.RewardsInventory;
import com.ixmerex.fan.model.rewards.RewardsLeaderboard;
import com.ixmerex.fan.model.ticketing.Ticketing;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import timber.log.Timber;

/**
 * The app's store of backend records (App.dataService()): records in memory by type and id, each
 * type also kept as a JSON file in the app's private storage, so that a start without a connection
 * finds what the last one stored. Retrofit's threads store while screens read, so every member is
 * synchronized; the lists it returns are the caller's own.
 */
public class DataService {

    /**
     * The home screen shows only the events of this venue, unless it is ALL_LOCATIONS.
     */
    private static final String SELECTED_ARENA_KEY = "selectedArena";
    /**
     * Sentinel meaning no venue filter; it is also the default when the preference was never set.
     */
    private static final String ALL_LOCATIONS = "ALL_LOCATIONS";

    /**
     * Needed for the files directory and for the default shared preferences read by
     * atSelectedArena.
     */
    private final Context context;
    /**
     * The data folder under the app's files directory; each stored type has one file here, named
     * after its fully qualified class name.
     */
    private final File folder;
    /**
     * One Gson setup both writes and reads the files, so a stored record reads back the way it was
     * written.
     */
    private final Gson gson = EndpointService.buildGson();
    /**
     * One table per record class; a record is filed under its own runtime class, not under Model.
     */
    private final Map<Class<? extends Model>, Map<String, Model>> records = new HashMap<>();

    /**
     * Loads every file already in the folder before any other call. A missing folder gives a null
     * listing and an empty store.
     */
    public DataService(Context context) {
        this.context = context;
        this.folder = new File(context.getFilesDir(), "data");
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                load(file);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void load(File file) {
        try {
            // The file name minus .json is taken as the class name, matching how persist names
            // files; a name that is not a loadable class throws, and the file is skipped.
            Class<? extends Model> type = (Class<? extends Model>) Class.forName(file.getName().replace(".json", ""));
            JsonArray array = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonArray();
            for (JsonElement element : array) {
                // A later element with the same id replaces the earlier value but keeps the
                // earlier position in the LinkedHashMap.
                Model record = gson.fromJson(element, type);
                table(type).put(record.getId(), record);
            }
        } catch (Exception e) {
            // Any failure ends only this file; records read before the failure stay in the table.
            Timber.e(e, "Unable to read %s", file);
        }
    }

    private Map<String, Model> table(Class<? extends Model> type) {
        // LinkedHashMap keeps first-insertion order, which is the order all returns; putting an
        // existing id again replaces the value in place.
        return records.computeIfAbsent(type, t -> new LinkedHashMap<>());
    }

    private void persist(Class<? extends Model> type) {
        try {
            // Creates the folder on the first write.
            folder.mkdirs();
            File file = new File(folder, type.getName() + ".json");
            File temp = new File(folder, type.getName() + ".tmp");
            // The whole table is written to a .tmp file first, and the .json file is replaced only
            // after that write completes, so a failed write leaves the previous file in place.
            Files.write(temp.toPath(), gson.toJson(table(type).values()).getBytes(StandardCharsets.UTF_8));
            Files.move(temp.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            // A failed store is only logged; the in-memory table keeps the change either way.
            Timber.e(e, "Unable to store %s", type.getName());
        }
    }

    @SuppressWarnings("unchecked")
    private synchronized <T extends Model> List<T> all(Class<T> type, Predicate<T> filter) {
        List<T> list = new ArrayList<>();
        for (Model record : table(type).values()) {
            if (filter.test((T) record)) {
                list.add((T) record);
            }
        }
        return list;
    }

    /**
     * Takes the first match in table order, building the full filtered list on the way.
     */
    private <T extends Model> T first(Class<T> type, Predicate<T> filter) {
        List<T> list = all(type, filter);
        return list.isEmpty() ? null : list.get(0);
    }

    private <T extends Model> T byId(Class<T> type, String id) {
        // Searches every app's records of the type, not only the current app's.
        return first(type, record -> Objects.equals(record.getId(), id));
    }

    private <T extends Model> T forApp(Class<T> type, String appId) {
        return first(type, record -> Objects.equals(record.getAppId(), appId));
    }

    private static boolean inApp(Model record) {
        // Reads the current app id on each call, so a switch of app takes effect at the next
        // fetch.
        return Objects.equals(record.getAppId(), App.getCurrentAppId());
    }

    /**
     * Replaces any record with the same id and class, then rewrites that class's whole file, so
     * each save costs a full write of the type.
     */
    public synchronized void saveRealmObject(Model record) {
        table(record.getClass()).put(record.getId(), record);
        persist(record.getClass());
    }

    /**
     * The time records were last stored, in epoch seconds; 0 before the first.
     */
    public synchronized long getLastFetchedTimestamp() {
        long last = 0;
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                // Keeps the newest modification time of all files in the folder, in milliseconds.
                last = Math.max(last, file.lastModified());
            }
        }
        // Integer division truncates: 5999 ms gives 5 seconds.
        return last / 1000;
    }

    private synchronized void delete(Class<? extends Model> type, Predicate<Model> condition) {
        // removeIf on the values view removes the entries from the map itself; the file is
        // rewritten only when something was removed.
        if (table(type).values().removeIf(condition)) {
            persist(type);
        }
    }

    /**
     * Deletes the records of the type, in every app, whose id is not kept; a null list keeps none.
     */
    public void deleteByTypeAndNotInList(Class<? extends Model> type, ArrayList<String> keepIds) {
        delete(type, record -> keepIds == null || !keepIds.contains(record.getId()));
    }

    /**
     * Limited to one app; records of other apps are kept whatever their id.
     */
    public void deleteByTypeAndNotInList(Class<? extends Model> type, ArrayList<String> keepIds, String appId) {
        delete(type, record -> Objects.equals(record.getAppId(), appId)
                && (keepIds == null || !keepIds.contains(record.getId())));
    }

    /**
     * The same within one team: its events, coaches or players.
     */
    public void deleteByTypeAndNotInListWithTeamId(Class<? extends Model> type, ArrayList<String> keepIds, String teamId, String appId) {
        // teamIdOf gives null for types other than Event, Coach and Player. With a non-null teamId
        // no record of such a type matches, while a null teamId matches all of them.
        delete(type, record -> Objects.equals(teamId, teamIdOf(record))
                && Objects.equals(record.getAppId(), appId)
                && (keepIds == null || !keepIds.contains(record.getId())));
    }

    private static String teamIdOf(Model record) {
        // Game and Act records take this branch, as both extend Event.
        if (record instanceof Event) {
            return ((Event) record).getTeamId();
        } else if (record instanceof Coach) {
            return ((Coach) record).getTeamId();
        } else if (record instanceof Player) {
            return ((Player) record).getTeamId();
        }
        return null;
    }

    public void deleteByTypeAndIdList(Class<? extends Model> type, ArrayList<String> ids, String appId) {
        // ids must not be null here, unlike keepIds in the methods above.
        delete(type, record -> Objects.equals(record.getAppId(), appId) && ids.contains(record.getId()));
    }

    /**
     * Forgets the signed-in account's data: its profile, transactions and the leaderboard.
     */
    public void deleteRewardsInfo() {
        // These deletes ignore app id, so every app's copies are removed.
        delete(AccountProfile.class, record -> true);
        delete(RewardsCreditDebit.class, record -> true);
        delete(RewardsLeaderboard.class, record -> true);
    }

    public School fetchSchool() {
        // Looks up by id, unlike the forApp lookups below.
        return byId(School.class, App.getCurrentAppId());
    }

    public School fetchBuiltInSchool() {
        return byId(School.class, App.builtInAppId());
    }

    public ApiKeys fetchApiKeys() {
        return forApp(ApiKeys.class, App.getCurrentAppId());
    }

    public ApiKeys fetchApiKeysForBuiltInId() {
        return forApp(ApiKeys.class, App.builtInAppId());
    }

    public Ticketing fetchTicketing() {
        return forApp(Ticketing.class, App.getCurrentAppId());
    }

    /**
     * The app's FAQ, in the server's order.
     */
    public List<Faq> fetchFaqs() {
        return all(Faq.class, DataService::inApp);
    }

    public SocialMedia fetchSocialMediaConfig() {
        return forApp(SocialMedia.class, App.getCurrentAppId());
    }

    /**
     * From here through fetchLeaderboardData the lookup uses the built-in app id, not the current
     * one.
     */
    public Cue fetchCueConfig() {
        return forApp(Cue.class, App.builtInAppId());
    }

    public DfpConfiguration fetchDfpConfiguration() {
        return forApp(DfpConfiguration.class, App.builtInAppId());
    }

    public AppConfiguration fetchAppConfig() {
        return forApp(AppConfiguration.class, App.builtInAppId());
    }

    public RewardsConfiguration fetchRewardsConfiguration() {
        return forApp(RewardsConfiguration.class, App.builtInAppId());
    }

    public RewardsLeaderboard fetchLeaderboardData() {
        return forApp(RewardsLeaderboard.class, App.builtInAppId());
    }

    public SportStatConfig fetchSportSeasonStatConfig(String sport) {
        AppConfiguration config = fetchAppConfig();
        // Null when no app configuration is stored or when no entry matches the sport.
        return config == null ? null : forSport(config.getSportSeasonStatConfigs(), sport);
    }

    public CategoryLeaderStatConfig fetchCategoryLeaderStatConfig(String sport) {
        AppConfiguration config = fetchAppConfig();
        return config == null ? null : forSport(config.getCategoryLeaderStatConfigs(), sport);
    }

    private static <T extends StatsConfig> T forSport(Collection<T> configs, String sport) {
        if (configs != null) {
            for (T config : configs) {
                // Case-insensitive match where the first entry in list order wins. Entries without
                // a sport are skipped, and a null sport matches nothing.
                if (config.getSport() != null && config.getSport().equalsIgnoreCase(sport)) {
                    return config;
                }
            }
        }
        return null;
    }

    public AccountProfile fetchAccountData() {
        // The first stored profile of any app; deleteRewardsInfo empties this type.
        return first(AccountProfile.class, record -> true);
    }

    /**
     * The account's credits and debits, newest first.
     */
    public ArrayList<RewardsCreditDebit> fetchRewardsTransactions() {
        ArrayList<RewardsCreditDebit> transactions = new ArrayList<>(all(RewardsCreditDebit.class, record -> true));
        // Descending createdAt; equal times keep stored order, since List.sort is stable.
        transactions.sort(Comparator.comparingLong(RewardsCreditDebit::getCreatedAt).reversed());
        return transactions;
    }

    /**
     * The prizes, in the order the server listed them.
     */
    public List<RewardsInventory> fetchRewardsInventory() {
        return all(RewardsInventory.class, record -> true);
    }

    public RewardsInventory fetchRewardsInventoryById(String id) {
        return byId(RewardsInventory.class, id);
    }

    /**
     * The current app's sponsors at the placement: the team's own first, then those of any team.
     */
    public List<Sponsor> fetchSponsors(String placement, String teamId) {
        // placement must not be null and is matched without regard to case; a sponsor with no team
        // applies to every team.
        List<Sponsor> sponsors = all(Sponsor.class, sponsor -> inApp(sponsor) && placement.equalsIgnoreCase(sponsor.getPlacement())
                && (sponsor.getTeamId() == null || sponsor.getTeamId().equals(teamId)));
        // Sorts on whether teamId is null. false orders before true, so team sponsors lead, and
        // the stable sort keeps stored order within each part. Example: stored [A (no team), B
        // (team 7), C (team 7)] with teamId 7 gives [B, C, A].
        sponsors.sort(Comparator.comparing(sponsor -> sponsor.getTeamId() == null));
        return sponsors;
    }

    /**
     * The current app's teams, by name.
     */
    public List<Team> fetchAllTeams() {
        List<Team> teams = all(Team.class, DataService::inApp);
        // Case-insensitive by name; a null name sorts as the empty string, so it comes first.
        teams.sort((a, b) -> Strings.nullToEmpty(a.getName()).compareToIgnoreCase(Strings.nullToEmpty(b.getName())));
        return teams;
    }

    /**
     * The current app's affiliations, by name.
     */
    public List<Affiliation> fetchAffiliations() {
        List<Affiliation> affiliations = all(Affiliation.class, DataService::inApp);
        affiliations.sort((a, b) -> Strings.nullToEmpty(a.getName()).compareToIgnoreCase(Strings.nullToEmpty(b.getName())));
        return affiliations;
    }

    public Team fetchTeam(String id) {
        return byId(Team.class, id);
    }

    /**
     * The app's teams by name; an arena id other than null or "" keeps those with an event at that
     * venue.
     */
    public List<Team> fetchTeams(String arenaId) {
        List<Team> teams = fetchAllTeams();
        if (!Strings.isNullOrEmpty(arenaId)) {
            Set<String> playing = new HashSet<>();
            // Collects the team ids of the current app's games and acts at that arena.
            for (Event event : events(event -> arenaId.equals(event.getArenaId()))) {
                playing.add(event.getTeamId());
            }
            // Only each event's own teamId counts; a game's home and away team ids are not looked
            // at here.
            teams.removeIf(team -> !playing.contains(team.getId()));
        }
        return teams;
    }

    public Game fetchGame(String id) {
        return byId(Game.class, id);
    }

    public Act fetchAct(String id) {
        return byId(Act.class, id);
    }

    public GameStats fetchGameStatsByGameId(String gameId) {
        // The first stats record of the game, from any app.
        return first(GameStats.class, record -> Objects.equals(record.getGameId(), gameId));
    }

    public Player fetchPlayer(String id) {
        return byId(Player.class, id);
    }

    public Arena fetchArenaById(String id) {
        return byId(Arena.class, id);
    }

    public Place fetchPlace(String id) {
        return byId(Place.class, id);
    }

    public Promotion fetchPromotion(String id) {
        return byId(Promotion.class, id);
    }

    /**
     * The current app's promotions.
     */
    public List<Promotion> fetchPromotions() {
        return all(Promotion.class, DataService::inApp);
    }

    /**
     * The current app's news, newest first; with a team id, that team's only.
     */
    public List<AggregatedFeedItem> fetchNews(String teamId) {
        List<AggregatedFeedItem> news = all(AggregatedFeedItem.class, item -> inApp(item) && (teamId == null || teamId.equals(item.getTeamId())));
        news.sort(Comparator.comparingLong(AggregatedFeedItem::getEpoch).reversed());
        return news;
    }

    /**
     * The built-in app's on-demand videos.
     */
    public List<OnDemandVideo> fetchOnDemandVideos() {
        // Compares with the built-in app id, not the current one that inApp uses.
        return all(OnDemandVideo.class, video -> Objects.equals(video.getAppId(), App.builtInAppId()));
    }

    public DetailGuide fetchFanGuideById(String id) {
        return byId(FanGuide.class, id);
    }

    /**
     * The app's arenas ordered by the named field.
     */
    public List<Arena> fetchAllArenas(String field, Sort sort) {
        List<Arena> arenas = all(Arena.class, DataService::inApp);
        // Compares the named field's value, with null values after all others in ascending order.
        Comparator<Arena> order = Comparator.comparing(arena -> fieldValue(arena, field), Comparator.nullsLast(Comparator.naturalOrder()));
        // reversed() flips the whole comparator, nulls included, so a descending sort puts null
        // values first.
        arenas.sort(sort == Sort.DESCENDING ? order.reversed() : order);
        return arenas;
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> fieldValue(Object record, String name) {
        try {
            // getDeclaredField sees only fields declared on the record's own class, so a field
            // inherited from Model, such as id, throws. A value that is not Comparable fails the
            // cast with ClassCastException.
            Field field = record.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (Comparable<Object>) field.get(record);
        } catch (ReflectiveOperationException e) {
            // A missing field name comes out as IllegalArgumentException from inside the sort.
            throw new IllegalArgumentException(name, e);
        }
    }

    /**
     * The app's places of the kind; mappedOnly keeps those with a location, and an arena id other
     * than null or "" keeps that venue's.
     */
    public List<Place> fetchPlacesBySubType(PlaceSubTypeEnum subType, boolean mappedOnly, String arenaId) {
        // subType must not be null; the place's stored string must equal the enum name exactly,
        // case included.
        return all(Place.class, place -> inApp(place)
                && subType.name().equals(place.getSubType())
                && (!mappedOnly || (place.getLatitude() != null && place.getLongitude() != null))
                && (Strings.isNullOrEmpty(arenaId) || arenaId.equals(place.getArenaId())));
    }

    /**
     * The app's events that the server picked for the home screen, in time order.
     */
    public List<Event> fetchHomeScreenEventsNoFilters() {
        // Only an explicit true picks an event; null counts as false.
        return events(event -> Boolean.TRUE.equals(event.getHomeScreen()));
    }

    /**
     * The app's events that have not ended before today, in time order.
     */
    public List<Event> fetchUpcomingHomeScreenEventsNoFilters() {
        long today = ModelUtil.todayAtMidnightEpoch();
        // Whichever of start and end is later must be on or after today's midnight, so an event
        // that began yesterday and ends today is kept.
        return events(event -> Math.max(event.getEpoch(), event.getEndEpoch()) >= today);
    }

    /**
     * The home screen events at the venue the user picked.
     */
    public List<Event> fetchHomeScreenEvents() {
        return atSelectedArena(fetchHomeScreenEventsNoFilters());
    }

    public List<Event> fetchUpcomingHomeScreenEvents() {
        return atSelectedArena(fetchUpcomingHomeScreenEventsNoFilters());
    }

    /**
     * The current app's events in time order: all of them, or with a team id those of that team
     * and the games it plays in.
     */
    public List<Event> fetchEvents(String teamId) {
        // With a teamId, a game also matches when the team is its home or away side, even if the
        // game's own teamId differs.
        return events(event -> teamId == null || teamId.equals(event.getTeamId()) || (event instanceof Game
                && (teamId.equals(((Game) event).getHomeTeamId()) || teamId.equals(((Game) event).getAwayTeamId()))));
    }

    private List<Event> events(Predicate<Event> filter) {
        List<Event> events = new ArrayList<>();
        // Each type is cut to the current app first, then to the caller's test.
        events.addAll(all(Game.class, game -> inApp(game) && filter.test(game)));
        events.addAll(all(Act.class, act -> inApp(act) && filter.test(act)));
        // Stable sort by epoch, so on equal times games stay ahead of acts.
        events.sort(Comparator.comparingLong(Event::getEpoch));
        return events;
    }

    /**
     * Keeps the events at the selected venue and those that name none.
     */
    private List<Event> atSelectedArena(List<Event> events) {
        // An unset preference reads as ALL_LOCATIONS, which leaves the list whole.
        String arenaId = PreferenceManager.getDefaultSharedPreferences(context).getString(SELECTED_ARENA_KEY, ALL_LOCATIONS);
        if (!ALL_LOCATIONS.equals(arenaId)) {
            // Events without an arena stay in every venue's list; the list is changed in place and
            // keeps its time order.
            events.removeIf(event -> event.getArenaId() != null && !event.getArenaId().equals(arenaId));
        }
        return events;
    }
}
