/*
 * Fetches one page of updates for the id currently held in local state.
 */
package domain.updates

import repository.LocalStateRepository
import repository.UpdatesRepository
import usecase.UseCase

class FetchUpdatesUseCase(
    private val updatesRepository: UpdatesRepository,
    private val localStateRepository: LocalStateRepository
) : UseCase() {

    data class Params(val limit: Int, val page: Int)

    /**
     * Any params that are not a Params, including null, make the cast throw.
     */
    override fun execute(params: Any?) = this.fetchUpdates(params as Params)

    /**
     * The current id is read again on every call.
     */
    fun fetchUpdates(parameters: Params) = this.updatesRepository.getUpdates(
            localStateRepository.getCurrentId(),
            parameters.limit, parameters.page)

}
