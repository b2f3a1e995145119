package bramerex.ru.fitnesskit.modules.team.coach.model.api

interface CoachApiService
