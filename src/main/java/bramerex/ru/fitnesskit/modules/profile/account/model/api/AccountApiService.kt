/*
 * Retrofit endpoints for the client profile: fetch the full profile and a quote, and sign out by
 * posting this device's id as a form field. Each call returns an RxJava Observable.
 */
package bramerex.ru.fitnesskit.modules.profile.account.model.api

import bramerex.ru.fitnesskit.modules.profile.account.model.dto.AccountResponse
import bramerex.ru.fitnesskit.modules.profile.account.model.dto.ClientQuoteResponse
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApiService {
    @GET("client/profile")
    fun getFullProfile(): Observable<AccountResponse>

    @GET("client/quote")
    fun getClientQuote(): Observable<ClientQuoteResponse>

    @FormUrlEncoded
    @POST("client/exit")
    fun exitFromUserAccount(@Field("device_id") deviceId: String): Observable<ResponseBody>
}
