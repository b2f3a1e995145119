package bramerex.ru.fitnesskit.modules.profile.membership_details.model.api

interface MembershipDetailsApiService
