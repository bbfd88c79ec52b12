/*
 * Declares the event-level data contract: local reads that take a caller-supplied Realm and return
 * RealmResults, RealmQuery, lists or single entities, plus remote operations for events, sessions,
 * attendees, posts, polls, questions, video rooms and settings. Only getFirebaseReference,
 * buildSessionFilterQuery and buildComponentQuery return a value directly; every other member
 * wraps its result in an RxJava Single or Completable. Paged fetches return a PaginationHolder
 * around a page list. The contract itself sets no shared state or call order.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.zalviren.carbon.model.entity.Announcement;
import com.zalviren.carbon.model.entity.Attendee;
import com.zalviren.carbon.model.entity.Banner;
import com.zalviren.carbon.model.entity.Category;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ConsentActionButtonSettings;
import com.zalviren.carbon.model.entity.Event;
import com.zalviren.carbon.model.entity.EventProgress;
import com.zalviren.carbon.model.entity.Group;
import com.zalviren.carbon.model.entity.Item;
import com.zalviren.carbon.model.entity.LiveStream;
import com.zalviren.carbon.model.entity.LobbyBlock;
import com.zalviren.carbon.model.entity.LobbyBlockContent;
import com.zalviren.carbon.model.entity.Map;
import com.zalviren.carbon.model.entity.Post;
import com.zalviren.carbon.model.entity.Profile;
import com.zalviren.carbon.model.entity.Question;
import com.zalviren.carbon.model.entity.QuestionAndAnswer;
import com.zalviren.carbon.model.entity.Region;
import com.zalviren.carbon.model.entity.Session;
import com.zalviren.carbon.model.entity.SocialAccount;
import com.zalviren.carbon.model.entity.Track;
import com.zalviren.carbon.model.entity.VideoRoom;
import com.zalviren.carbon.model.entity.WebItem;
import com.zalviren.carbon.model.entity.jsonapi.PaginationHolder;
import com.zalviren.carbon.model.entity.jsonapi.StreamSseTokenJsonApi;
import com.zalviren.carbon.model.realm.RealmFeaturedEvents;
import com.zalviren.carbon.model.realm.RealmMyEvents;
import com.zalviren.carbon.model.response.PollAnswersResponse;
import com.zalviren.carbon.model.response.PollListResponse;
import com.zalviren.carbon.model.response.PollResponse;
import com.zalviren.carbon.model.response.VideoRoomResponse;
import com.zalviren.carbon.model.response.WatcherResponse;
import com.google.firebase.database.DatabaseReference;
import com.drarerex.frame.provider.widget.OnAsyncSetter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Realm-bound members receive the Realm from the caller rather than opening one, so the caller
 * owns that instance: any RealmResults or RealmQuery handed back is confined to that Realm's
 * thread and becomes unusable once the caller closes it.
 */
public interface EventInteractor {

    //region Firebase

    DatabaseReference getFirebaseReference();

    //endregion

    Single<String> fetchRemoteConfig();

    /**
     * Completable members report only success or an error and carry no value, so a caller that
     * needs the changed entity must read it again through a query or fetch method.
     */
    Completable updateVisibility(boolean isPublic, String eventKey);

    Completable clearRealmCache();

    Single<RealmResults<Category>> queryCategories(Realm realm, long eventId);

    Single<RealmResults<Group>> queryGroups(Realm realm, long eventId);

    Single<RealmResults<RealmFeaturedEvents>> queryFeaturedEvents(Realm realm);

    Single<RealmResults<Event>> queryEvents(Realm realm);

    Single<RealmResults<Event>> queryEventsAll(Realm realm);

    Single<RealmResults<Event>> queryEventList(Realm realm);

    Single<Boolean> hasEventCache(Realm realm);

    Single<Boolean> checkEventCache(Realm realm);

    Single<Boolean> checkAnnouncementCache(Realm realm);

    Single<List<Event>> fetchEventsFromServer();

    Single<PaginationHolder<List<Event>>> fetchEventsPage(String query, String filter, String url);

    Completable clearEventFlag(long eventId);

    Completable unlinkGroup(long eventId, long groupId);

    Single<RealmResults<RealmMyEvents>> queryMyEvents(Realm realm);

    Single<RealmResults<SocialAccount>> querySocialAccounts(Realm realm, long eventId);

    Single<List<Event>> fetchAllEvents();

    /**
     * joinEvent pairs a Boolean with the Event in one emission; joinEvent, refreshEvent,
     * fetchEventWithProgress and fetchEvent each take an OnAsyncSetter typed to EventProgress.
     */
    Single<Pair<Boolean, Event>> joinEvent(long id, OnAsyncSetter<EventProgress> operation);

    Single<Boolean> refreshEvent(long eventId, OnAsyncSetter<EventProgress> operation);

    Single<Event> fetchEventWithProgress(long eventId, OnAsyncSetter<EventProgress> operation);

    /**
     * fetchEvent adds a refresh flag to the same event id and callback that fetchEventWithProgress
     * takes.
     */
    Single<Event> fetchEvent(long eventId, boolean refresh, OnAsyncSetter<EventProgress> operation);

    Single<Event> fetchEventByCode(String code);

    Single<String> fetchText(String first, String second);

    <T extends RealmModel> Single<ArrayList<T>> queryRealmModelsByIds(
            Realm realm, Class<T> clazz, long eventId, Integer[] ids, List<Long> visibleGroups);

    Single<RealmResults<Session>> querySessions(Realm realm, long userId, boolean isAnnounce);

    /**
     * The group filter is a boxed Integer, so null is a possible argument, whereas the long limit
     * and ids cannot be null.
     */
    Single<RealmResults<Session>> querySessionsFiltered(Realm realm, long userId, long eventId, long limit, Integer groupId, boolean isAnnounce);

    Single<ArrayList<Session>> querySessionList(Realm realm, long userId);

    /**
     * Unlike buildSessionQuery and buildSessionQueryRange, which wrap their RealmQuery in a
     * Single, this returns the query directly; either way a RealmQuery may only be extended and
     * run on the thread that owns the passed Realm.
     */
    RealmQuery<Session> buildSessionFilterQuery(Realm realm, long userId);

    Single<RealmQuery<Session>> buildSessionQuery(Realm realm, long userId, long eventId, long limit);

    Single<RealmQuery<Session>> buildSessionQueryRange(Realm realm, long userId, long limit);

    Single<Attendee> fetchAttendeeDetail(long eventId, long attendeeId);

    Single<Attendee> fetchAttendee(long attendeeId);

    RealmQuery<Component> buildComponentQuery(Realm realm, long userId);

    /**
     * queryAttendees and queryAttendeesLimited return an ArrayList rather than RealmResults, so
     * the list itself does not auto-update when the Realm changes, unlike the
     * RealmResults-returning queries.
     */
    Single<ArrayList<Attendee>> queryAttendees(Realm realm, int listSize, long userId, long eventId);

    Single<ArrayList<Attendee>> queryAttendeesLimited(Realm realm, int listSize, long userId);

    Single<Region> fetchRegion(long eventId, long appInfoRegion);

    Single<List<Map>> queryMaps(Realm realm, long eventId);

    Single<List<Item>> fetchItemsByIds(long id, Set<Long> idSet);

    Single<List<Session>> fetchSessionsByIds(long id, Set<Long> idSet);

    Single<ArrayList<Track>> fetchTracksForSessions(List<Session> sessions);

    Single<ArrayList<Session>> fetchSessions(long eventId);

    Single<List<Session>> fetchSessionList(long eventId, long limit);

    Single<List<Item>> fetchItemList(long eventId, long limit);

    Completable clearSession();

    Single<List<LobbyBlockContent>> fetchLobbyBlockContents(long eventId, long roomId, long itemId, String token);

    Completable updateEventName(long eventId, String newName);

    Completable updateAccountInfo(boolean shouldHide, String firstName, String lastName, long providerId);

    Single<WatcherResponse> fetchWatchers(long eventId, String eventKey, long sessionId);

    Single<ArrayList<VideoRoom>> fetchVideoRooms(long eventId, long sessionId);

    Single<VideoRoomResponse> fetchVideoRoom(long eventId, long sessionId, long roomId);

    Single<Profile> fetchProfile(Event event, String accessToken);

    Completable revokeAccess(long id);

    //region Surveys and Questions
    Single<PaginationHolder<List<Question>>> fetchQuestionsPage(
            long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId, String url);

    /**
     * The survey and question members share the key shape id, sessionId and nullable itemId and
     * videoId, so a question set can be addressed with either, both or neither optional id set to
     * null.
     */
    Single<Question> postQuestion(
            String question, boolean isAnonymous, long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    Single<PollListResponse> fetchPolls(long eventId, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    Single<QuestionAndAnswer[]> fetchQuestionsAndAnswers(long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    Single<List<Question>> fetchQuestions(long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    /**
     * fetchQuestionArray adds a pollId to that shape and returns a plain array, while
     * fetchQuestions returns a List and fetchPagedQuestions a PaginationHolder.
     */
    Single<Question[]> fetchQuestionArray(long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId, long pollId);

    Single<PaginationHolder<List<Question>>> fetchPagedQuestions(long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    Single<PollAnswersResponse> fetchPollAnswers(long eventId, long sessionId, @Nullable Long itemId, @Nullable Long videoId);

    Single<PollResponse> submitPoll(long id, long sessionId, @Nullable Long itemId, @Nullable Long videoId, long optionId);

    Single<PollResponse> fetchPoll(long eventId, long sessionId, Long itemId, Long videoId, Long pollId, Long questionId);

    //endregion

    Single<PaginationHolder<List<Attendee>>> fetchAttendeesPage(String eventKey, long page, long eventId);
    Single<PaginationHolder<List<Attendee>>> fetchAttendeesPageFiltered(boolean isAnnounce, long eventId, long sessionId, String eventKey);
    /**
     * searchAttendees extends fetchAttendeesPageFiltered with a boolean filter, an optional group
     * list that may be null, and an int page size.
     */
    Single<PaginationHolder<List<Attendee>>> searchAttendees(
            boolean isAnnounce, long eventId, long sessionId, String eventKey, boolean filterA, @Nullable List<Group> filterG, int pageSize);

    Single<RealmResults<Component>> queryComponents(Realm realm, long id);

    Completable removeFromSchedule(long id);

    //region Banner
    Single<RealmResults<Banner>> queryBanners(Realm realm, long id);
    //endregion

    Completable removePost(long eventId);

    Single<Post> fetchPost(long eventId, long postId, long sessionId);

    Single<PaginationHolder<List<Post>>> fetchPostsPage(String eventKey, long page, long sessionId);

    Single<RealmResults<Post>> queryPosts(Realm realm, long eventId);

    Single<RealmResults<LiveStream>> queryLiveStreams(Realm realm, long eventId);

    Single<List<LobbyBlock>> fetchLobbyBlocks(long eventId, long itemId);

    Single<Announcement> fetchAnnouncement(long eventId, long sessionId, long itemId);

    Single<RealmQuery<Attendee>> buildAttendeeQuery(Realm realm, long userId);

    Single<Component> fetchComponent(long eventId, long id);
    /**
     * querySessionResults, querySessions and querySessionsFiltered return live RealmResults of
     * Session tied to the given Realm, whereas querySessionList returns an ArrayList.
     */
    Single<RealmResults<Session>> querySessionResults(Realm realm, long userId);
    Single<RealmResults<Item>> queryItems(Realm realm, long id);
    Single<RealmResults<Item>> queryItemsPaged(Realm realm, long userId, int page, boolean isAnnounce);
    /**
     * Takes the cache state as a boolean parameter rather than a Realm, so the caller supplies it.
     */
    Single<List<Event>> fetchEvents(boolean hasEventCache);
    Single<RealmResults<Announcement>> queryAnnouncements(Realm realm, long userId);
    Single<RealmResults<Announcement>> queryAnnouncementsFiltered(Realm realm, long userId, boolean isAnnounce);
    Single<RealmResults<WebItem>> queryWebItems(Realm realm, long userId);

    Single<ConsentActionButtonSettings> fetchConsentSettings(long eventId);

    Single<ConsentActionButtonSettings> fetchActionButtonSettings(long eventId);

    Completable cancelRegistration(long eventId);

    Single<StreamSseTokenJsonApi> fetchStreamToken(long providerId, String eventIdentifier, long streamId);

    /**
     * The only Realm-taking member that emits a single entity; fetchComponent reaches a Component
     * by event id and id without a Realm.
     */
    Single<Component> queryComponent(Realm realm, long itemId);
    Completable deleteNote(long noteId);
}
