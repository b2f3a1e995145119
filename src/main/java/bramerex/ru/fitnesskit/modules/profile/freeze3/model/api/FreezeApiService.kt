package bramerex.ru.fitnesskit.modules.profile.freeze3.model.api

interface FreezeApiService
