/*
 * Adds nothing to User, and it is the type Gson builds for ResponseUsers.user.
 */
package com.telravia.vesti.rest.models.api

class UserResponse : User()
