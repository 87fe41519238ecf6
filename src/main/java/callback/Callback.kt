package callback

typealias Callback<T> = () -> T
