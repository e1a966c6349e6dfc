package com.gallafen.arch.utils.data

import kotlinx.coroutines.flow.Flow

/**
 * The steps NetworkBoundResourceAsFlow1 runs: read the local copy, decide whether to fetch, fetch,
 * store the processed answer.
 */
interface NetworkBoundResource<ResultType, RequestType> {
    fun loadFromDb(): Flow<ResultType>

    fun shouldFetch(data: ResultType?): Boolean

    suspend fun fetchFromNetwork(): Resource2<RequestType>

    fun processResponse(response: Resource2<RequestType>): RequestType?

    suspend fun saveCallResult(item: RequestType)

    fun onFetchFailed()
}
