/*
 * Tests BaseModel.BIBFailed. With state -119 it signs out the member held in DatasStore, posts an
 * AccountErrorNotificationBean marked as an error on the default EventBus, and hands the
 * ResultsModel on to the callback's failed. With any other state only the hand-on happens. The
 * test subscribes itself to the bus and records events and failures in per-test lists.
 */
package com.torrato.quDancing.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrato.quDancing.bean.eventbean.AccountErrorNotificationBean;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    private final List<Object> events = new ArrayList<>();
    /**
     * failed is the only callback that records anything, so the assertions see exactly what
     * BIBFailed handed on.
     */
    private final List<ResultsModel> failures = new ArrayList<>();

    @Subscribe
    public void onAccountError(AccountErrorNotificationBean event) {
        events.add(event);
    }

    @After
    public void tearDown() {
        // Unregisters so the default bus no longer reaches this test instance once the test is
        // over.
        EventBus.getDefault().unregister(this);
    }

    private BaseModel.BaseModelIB recorder() {
        return new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object resultsID) {
            }

            public void failed(ResultsModel results) {
                failures.add(results);
            }
        };
    }

    /**
     * Sets a member with a key directly, so isLogin is true without a backend round trip.
     */
    private static void signIn() {
        MemberModel member = new MemberModel();
        member.key = "k1";
        member.member_id = 7;
        DatasStore.setCurMember(member);
    }

    @Test
    public void stateMinus119SignsTheMemberOutAndPostsAccountError() {
        // Registering before the failure matters: a default @Subscribe method runs on the posting
        // thread, so the event is already in the list when BIBFailed returns.
        EventBus.getDefault().register(this);
        signIn();
        assertTrue(DatasStore.isLogin());

        // The error field of the parsed answer becomes getErrorMsg on the ResultsModel handed to
        // failed.
        new BaseModel().BIBFailed(recorder(), ResultsModel.getInstanseFromStr("{\"state\":-119,\"datas\":null,\"error\":\"login again\"}"));

        assertFalse(DatasStore.isLogin());
        assertEquals(1, events.size());
        assertTrue(((AccountErrorNotificationBean) events.get(0)).isError());
        assertEquals("login again", failures.get(0).getErrorMsg());
    }

    @Test
    public void otherFailuresKeepTheMemberSignedIn() {
        EventBus.getDefault().register(this);
        signIn();

        // Built directly with state -999, which is not the sign-out state, so only the failure is
        // passed on.
        new BaseModel().BIBFailed(recorder(), new ResultsModel(-999, "timeout"));

        assertTrue(DatasStore.isLogin());
        assertTrue(events.isEmpty());
        assertEquals(-999, (int) failures.get(0).getState());
    }
}
