package app.image.request

/**
 * Told when an image load starts, is cancelled, fails or succeeds.
 */
interface RequestListener<REQUEST : ImageRequest, SUCCESS_RESULT : ImageResult.SuccessResult, ERROR_RESULT : ImageResult.ErrorResult> {

    fun onStart(request: REQUEST)

    fun onCancel(request: REQUEST)

    fun onError(request: REQUEST, result: ERROR_RESULT)

    fun onSuccess(request: REQUEST, result: SUCCESS_RESULT)
}
