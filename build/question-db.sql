-- The question bank the app ships as src/main/assets/data/db/question.mp3 (QuestionDbFileManager and
-- QuestionDatabase copy it to the databases folder and open it). Its tables and columns are those the
-- code reads: QuestionDao, ExamDbQuery, QuestionDataFiller (Question.fillFromCursor), ExamRuleCache,
-- RegularExamChecker, practice.loader.QuestionLoader, PracticeTimeStore, lookup.SchoolLookup,
-- QuestionDbChecker and DbUpdateManager. It holds no questions: the user's or a test's own bank goes
-- in its place or into it. Made with:
--   rm -f src/main/assets/data/db/question.mp3 && sqlite3 src/main/assets/data/db/question.mp3 < build/question-db.sql

-- One row: QuestionDbChecker wants max(version) >= R.string.dbVersion and major_version = R.string.dbSupportVersion.
CREATE TABLE t_version (version INTEGER, major_version INTEGER);
INSERT INTO t_version (version, major_version) VALUES (1, 1);

-- option_type 0 true/false, 1 single, 2 multiple choice; answer holds one bit per option (option A is 16).
CREATE TABLE t_question (
    question_id INTEGER PRIMARY KEY,
    chapter_id INTEGER,
    section INTEGER,
    option_type INTEGER,
    answer INTEGER,
    question TEXT,
    option_a TEXT,
    option_b TEXT,
    option_c TEXT,
    option_d TEXT,
    option_e TEXT,
    option_f TEXT,
    option_g TEXT,
    explain TEXT,
    concise_explain TEXT,
    wrong_rate REAL,
    media_type INTEGER,
    media_id INTEGER,
    label TEXT,
    keywords TEXT
);

CREATE TABLE t_chapter (_id INTEGER PRIMARY KEY, title TEXT, count INTEGER);

-- car_type is SolraTix's db name ("car", ...), course "kemu1", "kemu3" or "zigezheng", areacode a city
-- code or '0' for every city.
CREATE TABLE t_exam_regular (car_type TEXT, course TEXT, areacode TEXT, chapter_id INTEGER, count INTEGER,
    count1 INTEGER, count2 INTEGER, count3 INTEGER);
CREATE TABLE t_district_exam_regular (car_type TEXT, course TEXT, areacode TEXT, chapter_id INTEGER,
    count INTEGER, count1 INTEGER, count2 INTEGER, count3 INTEGER);

CREATE TABLE t_exam_rule (_id INTEGER PRIMARY KEY, car_type TEXT, course TEXT, areacode TEXT,
    total_score INTEGER, pass_score INTEGER, time INTEGER, question_count INTEGER,
    judge_score INTEGER, single_score INTEGER, multi_score INTEGER);
CREATE TABLE t_district_exam_rule (_id INTEGER PRIMARY KEY, car_type TEXT, course TEXT, areacode TEXT,
    total_score INTEGER, pass_score INTEGER, time INTEGER, question_count INTEGER,
    judge_score INTEGER, single_score INTEGER, multi_score INTEGER);

CREATE TABLE t_tag (question_id INTEGER, tag_id INTEGER, chapter_id INTEGER);
CREATE TABLE t_question_knowledge (question_id INTEGER, knowledge_id INTEGER);
CREATE TABLE t_fallible_question (question_id INTEGER, course TEXT);
CREATE TABLE t_deleted (question_id INTEGER);

-- value is read as a blob holding JSON text.
CREATE TABLE t_dictionary (name TEXT, value BLOB);
CREATE TABLE t_media (_id INTEGER PRIMARY KEY, media_content BLOB, media_url TEXT);

-- Schools, for lookup.SchoolLookup and QuestionDao.findEvtetecId.
CREATE TABLE t_evtetec (_id INTEGER PRIMARY KEY, evtetec_code TEXT, name TEXT, city_code TEXT, weight INTEGER);
