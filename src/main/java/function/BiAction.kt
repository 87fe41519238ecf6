package function

typealias BiAction<A, B, R> = (A, B) -> R
