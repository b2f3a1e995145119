/*
 * Retrofit endpoints for one client membership, both keyed by id: fetch its details, and cancel
 * its recurrence. Both answer with a MembershipDetail.
 */
package bramerex.ru.fitnesskit.modules.profile.membership_details.model.api

import bramerex.ru.fitnesskit.modules.profile.membership_details.model.entity.MembershipDetail
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface MembershipDetailsApiService {
    @GET("client/memberships/{id}")
    fun getMembershipDetail(@Path("id") id: String): Observable<MembershipDetail>

    /** Answers the card's detail after the recurrence is cancelled. */
    @POST("client/memberships/{id}/cancel_recurrent")
    fun cancelRecurrent(@Path("id") id: String): Observable<MembershipDetail>
}
