package usecase

abstract class UseCase {
    abstract fun execute(params: Any?): Any
}

/**
 * What the server answers: the data, and an error to show when it has one.
 */
data class UseCaseResult<T>(val data: T, val error: String? = null)
