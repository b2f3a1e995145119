/*
 * Wires the coach screen. The presenter gets a new interactor and a lambda that looks up the
 * fragment's Navigator on each use. The view and presenter are then linked both ways.
 */
package bramerex.ru.fitnesskit.modules.team.coach

import bramerex.ru.fitnesskit.app.navigation.Navigator
import bramerex.ru.fitnesskit.modules.team.coach.model.interactor.CoachInteractorImpl
import bramerex.ru.fitnesskit.modules.team.coach.presenter.CoachPresenterImpl
import bramerex.ru.fitnesskit.modules.team.coach.view.CoachFragment

class CoachAssembler {
  fun assemble(fragment: CoachFragment) {
    val presenter = CoachPresenterImpl(CoachInteractorImpl()) { Navigator.of(fragment) }
    presenter.view = fragment
    fragment.presenter = presenter
  }
}
