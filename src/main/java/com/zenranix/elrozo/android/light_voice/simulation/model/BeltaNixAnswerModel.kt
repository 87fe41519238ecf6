package com.zenranix.elrozo.android.light_voice.simulation.model

/**
 * One spoken light question: the question text, the answers for the two car types, and the
 * operation order checked against the panel.
 */
class BeltaNixAnswerModel(
        var question: String? = null,
        var answer: String? = null,
        var alsAnswer: String? = null,
        var order: String? = null)
