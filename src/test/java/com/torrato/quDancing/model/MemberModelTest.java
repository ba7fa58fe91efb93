package com.torrato.quDancing.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torrato.quDancing.TestBackend;
import com.torrato.quDancing.model.quwudao.MemberModel;
import com.torrato.quDancing.system.DatasStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MemberModelTest {

    /**
     * Holds what either callback receives, so its first entry tells success from failure by its
     * type.
     */
    private final List<Object> answers = new ArrayList<>();

    private BaseModel.BaseModelIB recorder() {
        return new BaseModel.BaseModelIB() {
            public void StartOp() {
            }

            public void successful(Object resultsID) {
                answers.add(resultsID);
            }

            public void failed(ResultsModel results) {
                answers.add(results);
            }
        };
    }

    @Test
    public void loginKeepsTheMemberWithItsKey() {
        TestBackend.get();
        new MemberModel().Login("86", "13800000001", "123456", recorder());
        TestBackend.await(() -> !answers.isEmpty());

        assertTrue(DatasStore.isLogin());
        // On success, the answer is the member that DatasStore now holds as the current member.
        assertEquals(((MemberModel) answers.get(0)).member_id, DatasStore.getCurMember().member_id);
    }

    @Test
    public void wrongPasswordFailsAndLeavesNobodySignedIn() {
        TestBackend.get();
        new MemberModel().Login("86", "13800000001", "wrong", recorder());
        TestBackend.await(() -> !answers.isEmpty());

        assertFalse(DatasStore.isLogin());
        // A failure hands on a ResultsModel rather than a member.
        assertTrue(answers.get(0) instanceof ResultsModel);
    }
}
