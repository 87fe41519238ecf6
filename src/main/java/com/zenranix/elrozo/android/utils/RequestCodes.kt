/*
 * Holds twenty-two integer request codes, each named after its own value, for matching a returned
 * result to the request that started it.
 */
package com.zenranix.elrozo.android.utils

object RequestCodes {

    /**
     * Every value differs from the others, from 124 up to 363, so no two names collide when a
     * result handler compares them.
     */
    const val REQUEST_CODE_331 = 331
    const val REQUEST_CODE_330 = 330
    const val REQUEST_CODE_324 = 324
    const val REQUEST_CODE_296 = 296
    const val REQUEST_CODE_321 = 321
    const val REQUEST_CODE_322 = 322
    const val REQUEST_CODE_323 = 323
    const val REQUEST_CODE_356 = 356
    const val REQUEST_CODE_326 = 326
    const val REQUEST_CODE_337 = 337
    const val REQUEST_CODE_338 = 338
    const val REQUEST_CODE_339 = 339
    const val REQUEST_CODE_138 = 138
    const val REQUEST_CODE_305 = 305
    const val REQUEST_CODE_350 = 350
    const val REQUEST_CODE_316 = 316
    const val REQUEST_CODE_124 = 124
    const val REQUEST_CODE_318: Int = 318
    const val REQUEST_CODE_357: Int = 357
    const val REQUEST_CODE_359: Int = 359
    const val REQUEST_CODE_363: Int = 363
    const val REQUEST_CODE_362: Int = 362
}
