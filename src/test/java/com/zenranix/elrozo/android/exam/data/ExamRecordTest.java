package com.zenranix.elrozo.android.exam.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExamRecordTest {

    private static ExamRecord roundTrip(ExamRecord record) {
        Parcel parcel = Parcel.obtain();
        try {
            record.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return ExamRecord.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void recordSurvivesParcelExceptItsRank() {
        ExamRecord record = new ExamRecord();
        record.setIndex(3);
        record.setTitle("科目一");
        record.setCreateTime("2026-12-01");
        record.setUsedTime("12:30");
        record.setRightPercent("92%");
        record.setResult(92);
        record.setRightCount(92);
        record.setErrorCount(8);
        record.setExamId(77);
        record.setExamType(ExamType.VIP_SPRINT);
        record.setExamCreateTime(1764547200000L);
        record.setRank(5);

        ExamRecord copy = roundTrip(record);
        assertEquals(3, copy.getIndex());
        assertEquals("科目一", copy.getTitle());
        assertEquals("2026-12-01", copy.getCreateTime());
        assertEquals("12:30", copy.getUsedTime());
        assertEquals("92%", copy.getRightPercent());
        assertEquals(92, copy.getResult());
        assertEquals(92, copy.getRightCount());
        assertEquals(8, copy.getErrorCount());
        assertEquals(77, copy.getExamId());
        assertEquals(ExamType.VIP_SPRINT, copy.getExamType());
        assertEquals(1764547200000L, copy.getExamCreateTime());
        assertEquals(0, copy.getRank());
    }

    @Test
    public void emptyRecordKeepsItsNullsAndLaterFieldsInPlace() {
        ExamRecord record = new ExamRecord();
        record.setExamCreateTime(42L);
        ExamRecord copy = roundTrip(record);
        assertNull(copy.getTitle());
        assertNull(copy.getExamType());
        assertEquals(42L, copy.getExamCreateTime());
    }

    @Test
    public void modelHoldingARecordSurvivesSerialization() throws Exception {
        ExamRecord record = new ExamRecord();
        record.setExamId(77);
        record.setExamType(ExamType.VIP_SPRINT);
        ExamRecordModel model = new ExamRecordModel();
        model.setTitle("科目一");
        model.setExamRecord(record);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(model);
        }
        ExamRecordModel copy;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            copy = (ExamRecordModel) in.readObject();
        }
        assertEquals("科目一", copy.getTitle());
        assertEquals(77, copy.getExamRecord().getExamId());
        assertEquals(ExamType.VIP_SPRINT, copy.getExamRecord().getExamType());
    }
}
