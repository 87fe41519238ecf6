/*
 * Holds the relative request paths as string constants in the nested Endpoints class. Request
 * classes pass these paths to their base-class GET and POST helpers in one of three ways: as they
 * stand, with a query built by Uri.Builder or UrlBuilder, or with a query string joined on by
 * concatenation. Because some callers append "?id=..." directly, each path here must stay free of
 * its own query part. Most paths sit under /api/open/v3/; one group of review paths sits under
 * /api/open/ without the version segment.
 */
package app.student;

public class ApiPaths {
    /**
     * 驾校考试相关Endpoint
     */
    public static final class Endpoints {

        public static final String LIST_USER_BAOMING_OFFERS = "/api/open/v3/user-offer/list-user-baoming.htm";
        /**
         * BaomingRequest posts a userOfferId form field here and takes the reply's data flag as
         * its result.
         */
        public static final String USER_INQUIRY_BAOMING = "/api/open/v3/user-inquiry/baoming.htm";
        /**
         * SchoolInfoRequest fetches this path with no parameters.
         */
        public static final String BAOMING_EVTETEC_INFO = "/api/open/v3/user-inquiry/baoming-evtetec-info.htm";
        /**
         * SchoolListRequest adds cityCode, teachArea, sortType and page here as query parameters.
         */
        public static final String EVTETEC_LIST = "/api/open/v3/evtetec/list.htm";
        public static final String EVTETEC_VIEW = "/api/open/v3/evtetec/view.htm";
        /**
         * TrainFieldListRequest reads this whole list in one call, keyed by evtetecId.
         */
        public static final String LIST_ALL_TRAIN_FIELDS = "/api/open/v3/train-field/list-all-train-fields.htm";
        public static final String COACH_LIST = "/api/open/v3/coach/list.htm";
        public static final String EVTETEC_RANK_LIST = "/api/open/v3/evtetec-rank/list.htm";
        /**
         * EvtetecTrainFieldListRequest uses this paged path, with evtetecId and page.
         */
        public static final String LIST_EVTETEC_TRAIN_FIELDS = "/api/open/v3/train-field/list-evtetec-train-fields.htm";
        public static final String EVTETEC_IMAGE_LIST2 = "/api/open/v3/evtetec-image/list2.htm";
        public static final String COACH_VIEW = "/api/open/v3/coach/view.htm";
        public static final String COACH_IMAGE_LIST = "/api/open/v3/coach-image/list.htm";
        /**
         * The dianping-record paths are versioned under v3, while the dianping paths below live
         * under /api/open/ without v3. New review calls must pick the right family.
         */
        public static final String DIANPING_RECORD_LIST = "/api/open/v3/dianping-record/list.htm";
        public static final String DIANPING_RECORD_ZAN = "/api/open/v3/dianping-record/zan.htm";

        public static final String DIANPING_RECORD_VIEW = "/api/open/v3/dianping-record/view.htm";

        public static final String DIANPING_RECORD_CREATE = "/api/open/v3/dianping-record/create.htm";

        /**
         * 点评api
         */
        public static final String DIANPING_LIST = "/api/open/dianping/list.htm";

        public static final String EVTETEC_DIANPING_PREVIEW_LIST = "/api/open/evtetec/dianping-preview-list.htm";
        public static final String DIANPING_GET_LIST = "/api/open/dianping/get-list.htm";

        public static final String DIANPING_ZAN= "/api/open/dianping/zan.htm";
        public static final String DIANPING_CREATE= "/api/open/dianping/create.htm";
        public static final String DIANPING_VIEW= "/api/open/dianping/view.htm";
        public static final String COMMON_DIANPING_SCORE ="/api/open/v3/dianping-record/common-dianping-score.htm";
        public static final String DIANPING_STAT_DATA ="/api/open/v3/dianping-record/stat-data.htm";
        public static final String DIANPING_MY_LIST = "/api/open/v3/dianping-record/my-list.htm";
        public static final String DIANPING_JINGHUA_LIST= "/api/open/dianping/jinghua-list.htm";


        public static final String USER_INQUIRY_CREATE = "/api/open/v3/user-inquiry/create.htm";

        public static final String USER_INQUIRY_INSERT = "/api/open/v3/user-inquiry/insert.htm";
        public static final String EVTETEC_VISIT_SUBMIT = "/api/open/v3/evtetec-visit/submit.htm";
        public static final String CREATE_TARGET_INQUIRIES = "/api/open/v3/user-inquiry/create-target-inquiries.htm";
        public static final String USER_INQUIRY_CANCEL = "/api/open/v3/user-inquiry/cancel.htm";
        public static final String CANCEL_USER_BAOMING = "/api/open/v3/user-offer/cancel-user-baoming.htm";
        public static final String USER_INQUIRY_VIEW = "/api/open/v3/user-inquiry/view.htm";
        public static final String GET_BAOMING_STATUS = "/api/open/v3/user-inquiry/get-baoming-status.htm";
        /**
         * InquiryDetailRequest fetches this path without parameters.
         */
        public static final String USER_INQUIRY_BAOMING_DETAIL = "/api/open/v3/user-inquiry/baoming-detail.htm";
        public static final String USER_OFFER_LIST = "/api/open/v3/user-offer/list.htm";
        public static final String COACH_STUDENT_ITEM_SUMMARY = "/api/open/v3/coach-student/view-item-summary.htm";
        public static final String LIST_COACH_TRAIN_RECORDS = "/api/open/v3/train-record/list-coach-train-records.htm";
        public static final String COACH_STUDENT_TRAIN_SUMMARY = "/api/open/v3/coach-student/view-coach-student-train-summary.htm";
        /**
         * TrainInfoRequest calls this path with no parameters.
         */
        public static final String VIEW_TRAIN_INFO = "/api/open/v3/student-train/view-train-info.htm";
        public static final String FETCH_EVTETEC_USER_COUNT ="/api/open/v3/evtetec/fetch-user-count.htm";
        /**
         * TrainFieldDetailRequest adds trainFieldId, evtetecCode and cityCode here through
         * Uri.Builder.
         */
        public static final String TRAIN_FIELD_VIEW ="/api/open/v3/train-field/view.htm";
        /**
         * TrainFieldMapRequest sends a city code, a longitude/latitude box and a limit here
         * through UrlBuilder.
         */
        public static final String TRAIN_FIELD_LIST_BY_SPATIAL ="/api/open/v3/train-field/list-by-spatial.htm";
        public static final String COACH_LIST_BY_SPATIAL ="/api/open/v3/coach/list-by-spatial.htm";
        public static final String EVTETEC_SCORE_DETAIL="/api/open/v3/evtetec/score-detail.htm";
        public static final String TRAIN_FIELD_SCORE_DETAIL="/api/open/v3/train-field/score-detail.htm";
        public static final String COACH_SCORE_DETAIL="/api/open/v3/coach/score-detail.htm";
        public static final String TALDATOR_SCORE_DETAIL="/api/open/v3/taldator/score-detail.htm";
        public static final String BIND_COACH = "/api/open/v3/coach-student/bind-coach.htm";
        public static final String BIND_COACH_BY_ID = "/api/open/v3/coach-student/bind-coach-by-id.htm";
        public static final String COACH_STUDENT_COACH_LIST = "/api/open/v3/coach-student/coach-list.htm";

        public static final String MY_COACH = "/api/open/v3/coach-student/my-coach.htm";
        public static final String INVITE_COACH = "/api/open/v3/coach-student/invite-coach.htm";
        public static final String UNBIND_COACH = "/api/open/v3/coach-student/unbind-coach.htm";

        public static final String VIEW_COACH = "/api/open/v3/coach-student/view-coach.htm";
        public static final String SET_MY_EVTETEC = "/api/open/v3/user-evtetec/set-my-evtetec.htm";
        public static final String SET_SUBJECT = "/api/open/v3/user-evtetec/set-subject.htm";
        public static final String USER_EVTETEC_INFO = "/api/open/v3/user-evtetec/user-info.htm";
        /**
         * TrainFieldImageListRequest pages through this path with trainFieldId, page and limit.
         */
        public static final String TRAIN_FIELD_IMAGE_LIST = "/api/open/v3/train-field-image/list.htm";

        public static final String IM_INVITE_COACH = "/api/open/v3/im-invite/invite-coach.htm";
        public static final String IM_INVITE_TRAIN_FIELD = "/api/open/v3/im-invite/invite-train-field.htm";

        /**
         * TrainItemsRequest appends "?id=...&subject=..." here by plain concatenation, so this
         * path must stay without a query.
         */
        public static final String VIEW_TRAIN_ITEMS = "/api/open/v3/student-train/view-train-items.htm";
        /**
         * InviteStatusRequest appends "?id=" directly to this path.
         */
        public static final String GET_INVITE_STATUS = "/api/open/v3/student-train/get-invite-status.htm";
        /**
         * Start and stop training are both POSTs that carry the same id and itemCode form fields.
         */
        public static final String START_TRAINING = "/api/open/v3/student-train/start-training.htm";
        public static final String STOP_TRAINING = "/api/open/v3/student-train/stop-training.htm";
        /**
         * TrainInviteRequest posts coachStudentId and a free-text message here.
         */
        public static final String TRAIN_INVITE = "/api/open/v3/train-invite/invite.htm";
        public static final String LIST_ITEM_TRAIN_RECORDS = "/api/open/v3/train-record/list-item-train-records.htm";

    }

}
