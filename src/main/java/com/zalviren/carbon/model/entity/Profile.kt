package com.zalviren.carbon.model.entity

class Profile
