package com.gallafen.arch.utils.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class NetworkBoundResourceAsFlow1<ResultType, RequestType> constructor(private val owner: NetworkBoundResource<ResultType, RequestType>) {
    operator fun invoke() : Flow<Resource2<ResultType?>> =
            flow<Resource2<ResultType?>> {

                // Emits Resource.Loading<ResultType>
                emit(Resource2.Loading(null))

                // Only the first database value decides whether to fetch; later emissions are
                // ignored here.
                val resultType : ResultType? = owner.loadFromDb().first()
                if (!owner.shouldFetch(resultType)) {
                    // Emits our data from db
                    emitAll(owner.loadFromDb().map { Resource2.Success(it) })
                    // Skips the network entirely, leaving the flow collecting database updates.
                    return@flow
                }

                // Emits Resource.Loading<ResultType?> with some data from the local storage.
                emit(Resource2.Loading(resultType))

                // Any Loading result from the network is ignored, so the flow then completes after
                // only the two Loading emissions.
                when (val request = owner.fetchFromNetwork()) {
                    is Resource2.Success -> {
                        // Processes the network request
                        owner.processResponse(request)?.let {
                            // Updates our local storage
                            owner.saveCallResult(it)
                        }
                        // Emits our data from db
                        emitAll(owner.loadFromDb().map { Resource2.Success(it) })
                    }
                    is Resource2.Failure -> {
                        // An error occurred while fetching or processing the request.
                        owner.onFetchFailed()
                        // Keeps the cached value so the UI can show stale data with the error.
                        emit(Resource2.Failure(request.message, resultType))
                    }
                    is Resource2.Loading -> {}
                }

            }
}
