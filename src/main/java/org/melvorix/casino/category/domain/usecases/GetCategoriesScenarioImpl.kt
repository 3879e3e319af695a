/*
 * Splits the categories from the repository, fetched for the ids the test repository supplies,
 * into divider and content groups. Each emission of the upstream flow maps to a fresh
 * CategoryGroups, and each group keeps the repository's order.
 */
package org.melvorix.casino.category.domain.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import models.CategoryGroups
import models.CategoryModel
import repositories.CategoriesRepository
import scenarios.GetCategoriesScenario
import testing.TestRepository

class GetCategoriesScenarioImpl(
    private val categoriesRepository: CategoriesRepository,
    private val testRepository: TestRepository
): GetCategoriesScenario {

    override fun invoke(): Flow<CategoryGroups> =
        categoriesRepository.getCategories(
            categoriesId = testRepository.getCategoriesId()
        ).map { categories ->
            val divider = mutableListOf<CategoryModel>()
            val content = mutableListOf<CategoryModel>()

            categories.forEach { category ->
                if (category.title.isEmpty()) {
                    divider.add(category)
                } else {
                    content.add(category)
                }
            }

            return@map CategoryGroups(divider = divider, content = content)
        }
}
